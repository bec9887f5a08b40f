package com.brarovel.jep.reals;

/**
 * A function of two real arguments, evaluated without boxing by the {@link RealEvaluator}.
 */
public interface RealBinaryFunction {

	/**
	 * @param l the first argument
	 * @param r the second argument
	 * @return the value of the function
	 */
	public double evaluate(double l, double r);
}
