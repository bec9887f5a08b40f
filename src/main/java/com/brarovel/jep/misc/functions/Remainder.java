package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.reals.RealBinaryFunction;

/**
 * A function to calculate the remainder.
 * There are multiple different ways of defining the 
 * remainder.  The difference is important only when the
 * arguments are negative and you are using the % operator.
 * <ul>
 *  <li>Truncated: as used in C the remainder has the same sign as the dividend</li>
 *  <li>Floor: used in Python, remainder has the same sign as the divisor</li>
 *  <li>Euclidean: remainder is always positive</li>
 * </ul>
 * The *_QUOTIENT types return the quotient matching the respective remainder.
 * Note that some java functions (e.g. {@link Double#IEEEremainder(double, double)}
 * use yet another definition.
 * 
 *
 */
public class Remainder extends BinaryFunction  implements RealBinaryFunction {

	private static final long serialVersionUID = 300L;
	
	public enum Type {
		TRUNCATED,FLOOR,EUCLIDEAN,TRUNCATED_QUOTIENT,FLOOR_QUOTIENT,EUCLIDEAN_QUOTIENT;
	}

	Type type;
	
	/**
	 * Constructor with the specification of which type.
	 * @param t remainder type
	 */
	public Remainder(Type t) {
		this.type = t;
	}

	
	@Override
	public Object eval(Object left, Object right) throws EvaluationException {
		// Both arguments become doubles, so the results are always doubles, even for integer
		// input.
		double l = asDouble(0, left);
		double r = asDouble(1, right);
		return evaluate(l,r);
	}

	
	@Override
	public double evaluate(double x, double y) {
		// Java's % truncates, so the result has the dividend's sign: -7 % 3 = -1.
		double rem =  x % y;
		switch(type) {
		case TRUNCATED:       return rem;
		// When the signs differ, the divisor is added: -7 and 3 give -1 + 3 = 2.
		case FLOOR:           return (rem>0 && y<0 || rem<0 && y>0)? rem+y : rem;
		// A negative remainder is shifted by |y|: -7 and -3 give -1 - (-3) = 2.
		case EUCLIDEAN:       return rem<0? (y>0? rem+y : rem-y)  : rem;
		case TRUNCATED_QUOTIENT:  return (x-rem)/y;
		// The quotient matches the floor remainder: -7 and 3 give (-7 + 1 - 3)/3 = -3.
		case FLOOR_QUOTIENT:      return (rem>0 && y<0 || rem<0 && y>0)? (x-rem-y)/y : (x-rem)/y;
		case EUCLIDEAN_QUOTIENT:  return rem<0? (y>0? (x-rem-y)/y : (x-rem+y)/y)  : (x-rem)/y;
		default: return rem;
		}
	}
}
