/*
 * Turns number literals read by the parser, and Java values, into Double objects, while a Complex
 * passes through unchanged. The factory keeps no state: the constants are shared, each getter
 * returns one of them, and init does nothing.
 */
package com.brarovel.jep.standard;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.ParseException;

/**
 * Creates Double objects, the number type of the standard components.
 * A Complex is kept as it is.
 */
public class DoubleNumberFactory implements NumberFactory {

	private static final long serialVersionUID = 300L;

	/**
	 * Shared boxes, so getZero and createNumber(false) give the same object on each call.
	 */
	public static final Double ZERO = Double.valueOf(0.0);
	public static final Double ONE = Double.valueOf(1.0);
	public static final Double TWO = Double.valueOf(2.0);
	public static final Double MINUSONE = Double.valueOf(-1.0);

	@Override
	public Object createNumber(String value) throws ParseException {
		try {
			return Double.valueOf(value);
		} catch (NumberFormatException e) {
			// Text that Double.valueOf rejects, such as "1..2", is reported as a parse error
			// instead of a NumberFormatException.
			throw new ParseException(e);
		}
	}

	@Override
	public Object createNumber(double value) throws ParseException {
		return Double.valueOf(value);
	}

	@Override
	public Object createNumber(int value) throws ParseException {
		return Double.valueOf(value);
	}

	@Override
	public Object createNumber(short value) throws ParseException {
		return Double.valueOf(value);
	}

	@Override
	public Object createNumber(float value) throws ParseException {
		// Widening keeps the float's binary value, so 0.1f becomes 0.10000000149011612.
		return Double.valueOf(value);
	}

	@Override
	public Object createNumber(boolean value) throws ParseException {
		// true maps to 1 and false to 0.
		return value ? ONE : ZERO;
	}

	@Override
	public Object createNumber(long value) throws ParseException {
		// Longs above 2^53 may round: 2^53 + 1 gives 2^53.
		return Double.valueOf(value);
	}

	@Override
	public Object createNumber(Number value) throws ParseException {
		// An existing Double is returned as the same object; other types go through doubleValue,
		// so Integer 3 gives 3.0.
		if (value instanceof Double)
			return value;
		return Double.valueOf(value.doubleValue());
	}

	@Override
	public Object createNumber(Complex value) throws ParseException {
		return value;
	}

	@Override
	public Object getZero() {
		return ZERO;
	}

	@Override
	public Object getOne() {
		return ONE;
	}

	@Override
	public Object getMinusOne() {
		return MINUSONE;
	}

	@Override
	public Object getTwo() {
		return TWO;
	}

	/**
	 * The factory has no state, so the same instance is shared.
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		return this;
	}

	@Override
	public void init(Jep jep) {
	}
}
