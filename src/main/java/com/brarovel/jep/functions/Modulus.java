package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealBinaryFunction;

/**
 * The modulus (remainder) operation. The result has the sign of the dividend,
 * as the Java % operator: -7 % 3 is -1.
 */
public class Modulus extends BinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;

	/**
	 * Subclasses override this method to support other number types;
	 * {@link #eval(Object, Object)} goes through it.
	 * @param dividend the number divided
	 * @param divisor the number divided by
	 * @return the remainder as a Double
	 * @throws EvaluationException if an argument is not a Number
	 */
	public Object mod(Object dividend, Object divisor) throws EvaluationException {
		if (!(dividend instanceof Number))
			throw new IllegalParameterException(this, 0, Number.class, dividend);
		if (!(divisor instanceof Number))
			throw new IllegalParameterException(this, 1, Number.class, divisor);
		return Double.valueOf(((Number) dividend).doubleValue() % ((Number) divisor).doubleValue());
	}

	@Override
	public Object eval(Object dividend, Object divisor) throws EvaluationException {
		return mod(dividend, divisor);
	}

	@Override
	public double evaluate(double dividend, double divisor) {
		return dividend % divisor;
	}
}
