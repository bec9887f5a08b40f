package com.brarovel.jep.reals;

/**
 * A function without arguments, evaluated without boxing by the {@link RealEvaluator}.
 */
public interface RealNullaryFunction {

	/**
	 * @return the value of the function
	 */
	public double evaluate();
}
