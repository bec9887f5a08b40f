package com.brarovel.jep.misc.bitwise;

import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.IllegalParameterException;

/**
 * Arguments and results of the bitwise functions. They work on the 64 bits
 * of a long; the result keeps the type of the arguments: an Integer if both
 * are Integers (then with Java's int arithmetic), a Long if both are Integers
 * or Longs, else a Double, the type the parser gives numbers.
 */
final class Bits {
	private Bits() {
	}

	/**
	 * @return the value of argument i, which must be a whole number
	 * @throws IllegalParameterException if it is not a number or has a fraction
	 */
	static long arg(PostfixMathCommandI f, int i, Object o) throws IllegalParameterException {
		if (o instanceof Number) {
			long l = ((Number) o).longValue();
			if (o instanceof Long || ((Number) o).doubleValue() == l)
				return l;
		}
		throw new IllegalParameterException(f, i, JepMessages.getString("functions.PostfixMathCommand.AnInteger"), o);
	}

	/**
	 * @return v as an Integer, a Long or a Double, after the types of a and b
	 */
	static Object result(long v, Object a, Object b) {
		if (a instanceof Integer && b instanceof Integer)
			return Integer.valueOf((int) v);
		if ((a instanceof Integer || a instanceof Long) && (b instanceof Integer || b instanceof Long))
			return Long.valueOf(v);
		return Double.valueOf(v);
	}
}
