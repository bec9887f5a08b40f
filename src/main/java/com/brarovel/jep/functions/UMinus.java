package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

import java.util.Vector;

/**
 * Unary minus: negates a number, a complex number or each element of a vector.
 */
public class UMinus extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	/**
	 * Negates an object. Subclasses override this method to support other
	 * number types; {@link #eval(Object)} goes through it.
	 * @param arg the value
	 * @return the negated value
	 * @throws EvaluationException if the argument is not a Number, Complex or Vector
	 */
	public Object umin(Object arg) throws EvaluationException {
		if (arg instanceof Number)
			return Double.valueOf(-((Number) arg).doubleValue());
		if (arg instanceof Complex)
			return new Complex(-((Complex) arg).re(), -((Complex) arg).im());
		if (arg instanceof Vector) {
			Vector<?> v = (Vector<?>) arg;
			Vector<Object> res = new Vector<Object>(v.size());
			for (Object o : v)
				res.add(umin(o));
			return res;
		}
		throw new IllegalParameterException(this, 0, arg);
	}

	@Override
	public Object eval(Object arg) throws EvaluationException {
		return umin(arg);
	}

	@Override
	public double evaluate(double value) {
		return -value;
	}
}
