package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * Inverse hyperbolic cosine function.
 */
public class ArcCosineH extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	final boolean strict;
	
	/**
	 * Default constructor.
	 */
	public ArcCosineH() {
		strict = false;
	}
	
	/**
	 * Constructor
	 * @param strict return NaN rather than a complex result if the argument is out of range
	 */
	public ArcCosineH(boolean strict) {
		this.strict = strict;
	}

	/**
	 * Evaluate.
	 * @param p1 a number or complex parameter
	 * @return the inverse hyperbolic cosine of the argument
	 * @throws EvaluationException if an error occurs
	 */
	public Object acosh(Object p1) throws EvaluationException {
		if ( p1 instanceof Number ) {
			Number d=(Number)p1;
			double dv=d.doubleValue();
			// The real result ln(x+sqrt(x*x-1)) applies only for x >= 1, e.g. acosh(1) = 0. Below
			// 1 the result is NaN when strict, otherwise a Complex.
			if(dv>=1.0)
				return Math.log(dv+Math.sqrt(dv*dv-1.0));
			if (strict) return Double.NaN;
			return (new Complex(d.doubleValue(),0.0)).acosh();
		} else if(p1 instanceof Complex) {
			Complex c = (Complex) p1;
			return c.acosh();
		}
		throw new IllegalParameterException(this,0,p1);
	}

	@Override
	public Object eval(Object p) throws EvaluationException {
		return acosh(p);
	}
	
	@Override
	public double evaluate(double value) {
		// Unlike acosh, this ignores strict and always gives NaN below 1.
		if(value>=1.0)
			return Math.log(value+Math.sqrt(value*value-1.0));
		else return Double.NaN;
	}
}
