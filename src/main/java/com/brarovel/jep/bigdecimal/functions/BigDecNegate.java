/*
 * Negates one number as a BigDecimal. The primitive wrapper types are converted with
 * BigDecimal.valueOf before the method recurses once; other types throw IllegalParameterException
 * for argument 0.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.UMinus;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Negates a BigDecimal; other numbers are converted to BigDecimal first.
 */
public class BigDecNegate extends UMinus {

	private static final long serialVersionUID = 300L;

	MathContext mc;
	
	public BigDecNegate(MathContext mc) {
		this.mc=mc;
		// Sets the inherited parameter count to 1, matching the single operand umin takes.
		numberOfParameters=1;
	}
	
	public MathContext getMathContext() {
		return mc;
	}
	
	public void setMathContext(MathContext mc) {
		this.mc = mc;
	}
	
	@Override
	public Object umin(Object v1) throws EvaluationException {
		if(v1 instanceof BigDecimal) {
			// Negation under a MathContext also rounds, so 12345 at precision 3 gives -1.23E+4.
			if(mc!=null)
				return ((BigDecimal)v1).negate(mc);
			return ((BigDecimal)v1).negate();
		}
		if(v1 instanceof Double) v1 = BigDecimal.valueOf((Double)v1);
		else if(v1 instanceof Integer) v1=BigDecimal.valueOf((Integer)v1);
		else if(v1 instanceof Float) v1 = BigDecimal.valueOf((Float)v1);
		else if(v1 instanceof Short) v1 = BigDecimal.valueOf((Short)v1);
		else if(v1 instanceof Long) v1 = BigDecimal.valueOf((Long)v1);
		else 
			throw new IllegalParameterException(this, 0, BigDecimal.class, v1);
		
		return umin(v1);
	}

}
