/*
 * Returns the absolute value as a BigDecimal. Double, Integer, Float, Short and Long are first
 * converted with BigDecimal.valueOf, then the method recurses once; any other type throws
 * IllegalParameterException for argument 0.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.Abs;
import com.brarovel.jep.functions.IllegalParameterException;

import java.math.BigDecimal;

/**
 * Absolute value for BigDecimal; other numbers are converted to BigDecimal first. 
 */
public class BigDecAbs extends Abs {

	private static final long serialVersionUID = 350L;

	@Override
	public Object abs(Object x) throws EvaluationException {
		// No MathContext is applied, so the result keeps the full precision and scale of its
		// input.
		if(x instanceof BigDecimal)
			return ((BigDecimal)x).abs();
		if(x instanceof Double) 
			return abs(BigDecimal.valueOf((Double)x));
		if(x instanceof Integer) 
			return abs(BigDecimal.valueOf((Integer)x));
		if(x instanceof Float) 
			return abs(BigDecimal.valueOf((Float)x));
		if(x instanceof Short) 
			return abs(BigDecimal.valueOf((Short)x));
		if(x instanceof Long) 
			return abs(BigDecimal.valueOf((Long)x));
		
		throw new IllegalParameterException(this, 0, BigDecimal.class, x);
	}

}
