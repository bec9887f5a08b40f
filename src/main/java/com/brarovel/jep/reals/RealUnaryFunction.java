package com.brarovel.jep.reals;

/**
 * A function of one real argument, evaluated without boxing by the {@link RealEvaluator}.
 */
public interface RealUnaryFunction {

	/**
	 * @param val the argument
	 * @return the value of the function
	 */
	public double evaluate(double val);
}
