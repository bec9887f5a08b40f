/*
 * Turns literal strings and Java primitive and boxed numbers into BigDecimal values. Each one is
 * rounded with the mc field when mc is set, and converted exactly when it is null. The BigDecimal
 * pass-through, the boolean values and the constant getters skip mc, and setMathContext only
 * affects later calls.
 */
package com.brarovel.jep.bigdecimal;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.standard.Complex;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/** 
 * Creates BigDecimal objects.
 * The numbers are rounded with the MathContext, unless it is null.
 */
public class BigDecNumberFactory implements NumberFactory {

	private static final long serialVersionUID = 300L;
	
	/**
	 * Shared immutable constants returned by getTwo and getMinusOne; mc never rounds them.
	 */
	public static final BigDecimal TWO = new BigDecimal("2");
	public static final BigDecimal MINUSONE = new BigDecimal("-1");
	protected MathContext mc;
	
	public BigDecNumberFactory(MathContext mc) {
		this.mc=mc;
	}
	
	@Override
	public Object createNumber(double val) throws ParseException {
		// With a MathContext, the double's exact binary value is rounded, so 0.1 at 16 digits
		// becomes 0.1000000000000000, and under MathContext.UNLIMITED every binary digit is kept.
		// Without one, valueOf goes through Double.toString and yields 0.1.
		if(mc!=null)
			return new BigDecimal(val,mc);
		return BigDecimal.valueOf(val);
	}

	@Override
	public Object createNumber(float val) throws ParseException {
		if(mc!=null)
			return new BigDecimal(val,mc);
		return BigDecimal.valueOf(val);
	}

	@Override
	public Object createNumber(int val) throws ParseException {
		// Rounding can change an integer's form: 12345 at precision 3 becomes 1.23E+4.
		if(mc!=null)
			return new BigDecimal(val,mc);
		return BigDecimal.valueOf(val);
	}

	@Override
	public Object createNumber(long val) throws ParseException {
		if(mc!=null)
			return new BigDecimal(val,mc);
		return BigDecimal.valueOf(val);
	}

	/**
	 * Complex values have no conversion here; callers receive null.
	 */
	@Override
	public Object createNumber(Complex val) throws ParseException {
		return null;
	}

	@Override
	public Object createNumber(Number num) throws ParseException {
		// An incoming BigDecimal is returned as is, without rounding to mc.
		if(num instanceof BigDecimal) {
			return num;
		}
		if(num instanceof Double || num instanceof Float) {
			if(mc!=null)
				return new BigDecimal(num.doubleValue(),mc);
			return BigDecimal.valueOf(num.doubleValue());
		}
		else if(num instanceof Integer || num instanceof Short || num instanceof Long) {
			if(mc!=null)
				return new BigDecimal(num.longValue(),mc);
			return BigDecimal.valueOf(num.longValue());
		} else if(num instanceof BigInteger) {
			if(mc!=null)
				return new BigDecimal((BigInteger)num,mc);
			return new BigDecimal((BigInteger)num);
		}
		// Any other Number type, such as Byte, falls through to null.
		return null;
	}

	@Override
	public Object createNumber(String num) throws ParseException {
		// A malformed string makes the BigDecimal constructor throw NumberFormatException.
		if(mc!=null)
			return new BigDecimal(num,mc);
		return new BigDecimal(num);
	}

	@Override
	public Object createNumber(short val) throws ParseException {
		if(mc!=null)
			return new BigDecimal(val,mc);
		return BigDecimal.valueOf(val);
	}

    @Override
    public Object createNumber(boolean value) throws ParseException {
        if(value) return BigDecimal.ONE;
        else return BigDecimal.ZERO;
    }
    
	/**
	 * Returns this instance, so every holder shares one factory and one MathContext.
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		return this;
	}

	public MathContext getMathContext() {
		return mc;
	}

	@Override
	public Object getMinusOne() {
		return MINUSONE;
	}

	@Override
	public Object getOne() {
		return BigDecimal.ONE;
	}

	@Override
	public Object getTwo() {
		return TWO;
	}

	@Override
	public Object getZero() {
		return BigDecimal.ZERO;
	}

	@Override
	public void init(Jep jep) {
	}

	public void setMathContext(MathContext mc) {
		this.mc = mc;
	}
	
}
