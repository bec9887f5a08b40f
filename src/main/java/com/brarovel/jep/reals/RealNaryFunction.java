package com.brarovel.jep.reals;

/**
 * A function of any number of real arguments, evaluated without boxing by the {@link RealEvaluator}.
 */
public interface RealNaryFunction {

	/**
	 * @param vals the arguments, the first at index 0
	 * @return the value of the function
	 */
	public double evaluate(double[] vals);
}
