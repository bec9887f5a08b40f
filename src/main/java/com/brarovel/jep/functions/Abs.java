package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * Absolute value of a number, or the modulus of a complex number.
 */
public class Abs extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	/**
	 * Subclasses override this method to support other number types;
	 * {@link #eval(Object)} goes through it.
	 * @param arg a Number or Complex
	 * @return the absolute value as a Double
	 * @throws EvaluationException if the argument is neither
	 */
	public Object abs(Object arg) throws EvaluationException {
		if (arg instanceof Number)
			return Double.valueOf(Math.abs(((Number) arg).doubleValue()));
		if (arg instanceof Complex)
			return Double.valueOf(((Complex) arg).abs());
		throw new IllegalParameterException(this, 0, arg);
	}

	@Override
	public Object eval(Object arg) throws EvaluationException {
		return abs(arg);
	}

	@Override
	public double evaluate(double value) {
		return Math.abs(value);
	}
}
