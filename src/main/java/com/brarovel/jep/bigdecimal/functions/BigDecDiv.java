/*
 * Divides two numbers as BigDecimal values. Each non-BigDecimal numeric operand is replaced
 * through BigDecimal.valueOf and the method recurses. For Integer 1 divided by Integer 4, the
 * first call converts v1, the second converts v2, and the third divides, giving 0.25.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.Divide;
import com.brarovel.jep.functions.IllegalParameterException;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Divide two BigDecimals; other numbers are converted to BigDecimal first.
 */
public class BigDecDiv extends Divide {

	private static final long serialVersionUID = 300L;
	
	MathContext mc;
	
	public BigDecDiv(MathContext mc) {
		this.mc=mc;
	}
	
	@Override
	public Object div(Object v1, Object v2) throws EvaluationException {
		if(v1 instanceof BigDecimal) {
			if(v2 instanceof BigDecimal) {
				// Division by zero throws ArithmeticException. So does a non-terminating quotient
				// when mc is null or has precision 0, for example 1/3. It is reported as an
				// EvaluationException.
				try {
					// With a 7-digit MathContext, 1 divided by 3 rounds to 0.3333333; without one,
					// only terminating quotients such as 0.25 succeed.
					if(mc!=null)
						return ((BigDecimal)v1).divide((BigDecimal)v2, mc);
					return ((BigDecimal)v1).divide((BigDecimal)v2);
				} catch (ArithmeticException e) {
					throw new EvaluationException(e);
				}
			}
			// Any other type for either operand, including String, throws
			// IllegalParameterException with that operand's index.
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
		// At least one operand has just been converted, and the recursion ends once both are
		// BigDecimal.
		return div(v1,v2);
	}
	
	public MathContext getMathContext() {
		return mc;
	}
	
	public void setMathContext(MathContext mc) {
		this.mc = mc;
	}
}
