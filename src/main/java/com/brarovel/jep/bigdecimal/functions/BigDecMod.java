/*
 * Computes the BigDecimal remainder of two numbers. Double, Integer, Float, Short and Long
 * operands are converted with BigDecimal.valueOf, and the method recurses until both are
 * BigDecimal; any other operand type throws IllegalParameterException naming its index.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Modulus;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Modulus or remainder for BigDecimals.
 * Uses the {@code remainder} method so the result has the sign of the dividend.
 */
public class BigDecMod extends Modulus {

	private static final long serialVersionUID = 300L;

	MathContext mc;
	
	public BigDecMod(MathContext mc) {
		this.mc=mc;
	}
	
	public MathContext getMathContext() {
		return mc;
	}
	
	@Override
	public Object mod(Object v1, Object v2) throws EvaluationException {
		if(v1 instanceof BigDecimal) {
			if(v2 instanceof BigDecimal) {
				// The remainder keeps the dividend's sign, so -7 mod 3 gives -1 and 7.5 mod 2
				// gives 1.5. With a MathContext, remainder throws ArithmeticException when the
				// integer quotient needs more digits than its precision.
				if(mc!=null)
					return ((BigDecimal)v1).remainder((BigDecimal)v2,mc);
				// A zero divisor throws ArithmeticException from either call, and it propagates
				// unwrapped.
				return ((BigDecimal)v1).remainder((BigDecimal)v2);
			}
			if(v2 instanceof Double) v2 = BigDecimal.valueOf((Double)v2);
			else if(v2 instanceof Integer) v2=BigDecimal.valueOf((Integer)v2);
			else if(v2 instanceof Float) v2 = BigDecimal.valueOf((Float)v2);
			else if(v2 instanceof Short) v2 = BigDecimal.valueOf((Short)v2);
			else if(v2 instanceof Long) v2 = BigDecimal.valueOf((Long)v2);
			else 
				throw new IllegalParameterException(this, 1, BigDecimal.class, v2);
		} else {
			if(v1 instanceof Double) v1 = BigDecimal.valueOf((Double)v1);
			else if(v1 instanceof Integer) v1=BigDecimal.valueOf((Integer)v1);
			else if(v1 instanceof Float) v1 = BigDecimal.valueOf((Float)v1);
			else if(v1 instanceof Short) v1 = BigDecimal.valueOf((Short)v1);
			else if(v1 instanceof Long) v1 = BigDecimal.valueOf((Long)v1);
			else 
				throw new IllegalParameterException(this, 0, BigDecimal.class, v1);
		}
		return mod(v1,v2);
	}
	
	public void setMathContext(MathContext mc) {
		this.mc = mc;
	}
}
