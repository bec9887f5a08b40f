/*
 * Adds two numbers as BigDecimal, or joins two strings when allowStrings is set. A non-BigDecimal
 * numeric operand is converted with BigDecimal.valueOf and the method calls itself again, so v1 is
 * converted first and then v2 on the next pass.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.Add;
import com.brarovel.jep.functions.IllegalParameterException;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Add two BigDecimal values, or concatenates two strings. 
 */
public class BigDecAdd extends Add {

	private static final long serialVersionUID = 340L;

	/**
	 * Off by default, so string operands are rejected unless setAllowStrings(true) is called.
	 */
	private boolean allowStrings = false;
	
	MathContext mc;
	
	public BigDecAdd(MathContext mc) {
		this.mc=mc;
	}
	
	@Override
	public Object add(Object v1, Object v2) throws EvaluationException {
		if(v1 instanceof BigDecimal) {
			if(v2 instanceof BigDecimal) {
				// With a MathContext the sum is rounded, so 123.4 + 0.56 at precision 3 gives 124;
				// without one it is exact, 123.96.
				if(mc!=null)
					return ((BigDecimal)v1).add((BigDecimal)v2, mc);
				return ((BigDecimal)v1).add((BigDecimal)v2);
			}
			if(v2 instanceof Double) return add(v1,BigDecimal.valueOf((Double)v2));
			if(v2 instanceof Integer) return add(v1,BigDecimal.valueOf((Integer)v2));
			if(v2 instanceof Float) return add(v1,BigDecimal.valueOf((Float)v2));
			if(v2 instanceof Short) return add(v1,BigDecimal.valueOf((Short)v2));
			if(v2 instanceof Long) return add(v1,BigDecimal.valueOf((Long)v2));
			throw new IllegalParameterException(this, 1, BigDecimal.class, v2);
		}
		if(v1 instanceof Double) return add(BigDecimal.valueOf((Double)v1),v2);
		if(v1 instanceof Integer) return add(BigDecimal.valueOf((Integer)v1),v2);
		if(v1 instanceof Float) return add(BigDecimal.valueOf((Float)v1),v2);
		if(v1 instanceof Short) return add(BigDecimal.valueOf((Short)v1),v2);
		if(v1 instanceof Long) return add(BigDecimal.valueOf((Long)v1),v2);
		
		// Reached only when v1 is not a number. A String paired with a number still throws, naming
		// argument 0, while a number followed by a String throws naming argument 1.
		if(allowStrings) {
			if((v1 instanceof String)&&(v2 instanceof String)) {
				return ((String)v1).concat((String)v2);
			}
		}
		throw new IllegalParameterException(this, 0, BigDecimal.class, v1);
	}

	public boolean getAllowStrings() {
		return allowStrings;
	}
	
	public MathContext getMathContext() {
		return mc;
	}
	
	public void setAllowStrings(boolean allowStrings) {
		this.allowStrings = allowStrings;
	}
	
	public void setMathContext(MathContext mc) {
		this.mc = mc;
	}
	
}
