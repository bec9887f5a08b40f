package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;

/**
 * A function to calculate a logarithm with an arbitrary base.
 *
 */
public class LogTwoArg extends BinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 330L;

	/** Correct real number response for value&lt;0  */
	private final boolean strict;
	
	/**
	 * default constructor
	 */
	public LogTwoArg() {
		strict = false;
	}
	
	/**
	 * Constructor where the function can be set to be strict with regard to 
	 * complex results. If set to be non-strict it can return complex numbers
	 * for values&lt;0.
	 * @param strict  strict real number evaluation only
	 */
	public LogTwoArg(boolean strict) {
		this.strict = strict;
	}
	
	@Override
	public Object eval(Object x, Object y) throws EvaluationException {
		return log(x,y);
	}

	@Override
	public double evaluate(double x, double y) {
		// Real-only path with no sign checks; for example, x=8 and y=2 give 3.
		return Math.log(x)/Math.log(y);
	}

	public Object log(Object v1, Object v2) throws EvaluationException {
		double base = asDouble(1, v2);
		// Only negative bases are rejected. A base of 1 gives logBase 0, so the division yields an
		// infinity or NaN.
		if(base<0) {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("misc.functions,LogTwoArg.SecondArgumentMustBePositive")
					,getName(),base));
		}
		
		double logBase = Math.log(base);
		if(v1 instanceof Number) {
			double val = ((Number) v1).doubleValue();
			// Zero is included, and Math.log(0) is negative infinity.
			if(val>=0.0)
				return Math.log(val)/logBase;
			else {
				// NaN fails val>=0.0, so it is caught here to return NaN instead of building a
				// complex value.
				if(Double.isNaN(val))
					return Double.NaN;
				else if(strict)
					return Double.NaN;
				else {
					// Non-strict negative input gives a complex result. With val=-8 and base=2
					// this is (ln 8 + iπ)/ln 2, about 3 + 4.53i.
					return new Complex(val).log().div(new Complex(logBase));
				}
			}
		} else if(v1 instanceof Complex) {
			Complex val = (Complex)v1;
			return val.log().div(new Complex(logBase));
		}
		// Any other type, including null, is rejected as an illegal first argument.
		throw new IllegalParameterException(this, 0, v1);
	}


}
