/*
 * Gives the angle of a complex value, or for a real number 0 when zero or positive and pi when
 * negative; other types are rejected.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.standard.Complex;

/**
 * Function to return the argument of a complex value.
 */
public class Arg extends UnaryFunction {
	private static final long serialVersionUID = 330L;

	private static final Double ZERO=0.0;
	private static final Double PI = Math.PI;

	@Override
	public Object eval(Object p1) throws EvaluationException {
		if(p1 instanceof Complex) {
			return ((Complex) p1).arg();
		} else if(p1 instanceof Number) {
			// A NaN compares false here, so it gives pi.
			if(((Number)p1).doubleValue()>=0)
				return ZERO;
			else
				return PI;
		}
		throw new IllegalParameterException(this,0,p1);
	}
}
