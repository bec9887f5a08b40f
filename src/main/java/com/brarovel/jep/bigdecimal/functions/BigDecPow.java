/*
 * Raises a number to an integer power in BigDecimal arithmetic. power converts each Double,
 * Integer, Float, Short or Long argument to BigDecimal and calls itself again, first for the base
 * and then for the exponent, until both are BigDecimal. It then applies BigDecimal.pow, rounding
 * with the stored MathContext when one is set. setMathContext can replace that context at any
 * time.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Power;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * BigDecimal specific power function.
 * Uses MathContext.
 * Supports integer exponents only.
 */
public class BigDecPow extends Power {

    private static final long serialVersionUID = 300L;
    
		MathContext mc;

		/** Constructs the operator with the given MathContext
		 * @param mc the MathContext
		 * */
		public BigDecPow(MathContext mc) {
			this.mc = mc;
			numberOfParameters = 2;
		}

		/** Return the MathContext associated.
		 * @return the MathContext if set - otherwise null
		 */
		public MathContext getMathContext() {
			return mc;
		}

		@Override
		public Object power(Object base, Object power) throws EvaluationException {
			if (base instanceof BigDecimal) {
				if (power instanceof BigDecimal) {
					BigDecimal a = (BigDecimal)base;
					BigDecimal b = (BigDecimal)power;
					MathContext mc2 = mc;
					// Throws ArithmeticException when the exponent has a fractional part or lies
					// outside int range, so 2.5 fails while 2.0 from a Double becomes 2.
					int iPower = b.intValueExact();
					// Without a context, pow rejects negative exponents such as 2 to the -1. With
					// a context of nonzero precision, it returns the rounded reciprocal power.
					return mc2!=null ? a.pow(iPower, mc2) : a.pow(iPower);
				}
				if (power instanceof Double) {
					return power(base, BigDecimal.valueOf((Double) power));
				}
				if (power instanceof Integer) {
					return power(base, BigDecimal.valueOf((Integer) power));
				}
				if (power instanceof Float) {
					return power(base, BigDecimal.valueOf((Float) power));
				}
				if (power instanceof Short) {
					return power(base, BigDecimal.valueOf((Short) power));
				}
				if (power instanceof Long) {
					return power(base, BigDecimal.valueOf((Long) power));
				}
	            throw new IllegalParameterException(this, 1, BigDecimal.class, power);
			}
			if (base instanceof Double) {
				return power(BigDecimal.valueOf((Double) base), power);
			}
			if (base instanceof Integer) {
				return power(BigDecimal.valueOf((Integer) base), power);
			}
			if (base instanceof Float) {
				return power(BigDecimal.valueOf((Float) base), power);
			}
			if (base instanceof Short) {
				return power(BigDecimal.valueOf((Short) base), power);
			}
			if (base instanceof Long) {
				return power(BigDecimal.valueOf((Long) base), power);
			}
            // An unsupported base is reported as parameter 0 before the exponent is looked at, so
            // a bad exponent is only reported once the base can be converted.
            throw new IllegalParameterException(this, 0, BigDecimal.class, base);

		}


		/** Set the MathContext associated.
		 * @param mc the MathContext to use
		 */
		public void setMathContext(MathContext mc) {
			this.mc = mc;
		}

	}
