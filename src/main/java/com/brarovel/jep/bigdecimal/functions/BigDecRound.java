/*
 * Rounds a number to whole units or to a given number of decimal places using BigDecimal.setScale.
 * Both round overloads convert Double, Integer, Float, Short or Long inputs to BigDecimal and call
 * themselves again, and other types raise IllegalParameterException. When no RoundingMode was
 * given, the mode is chosen by sign so that halves go towards positive infinity.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Round;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * BigDecimal specific round function.
 * If no rounding mode is specified, halves are rounded towards positive infinity.
 */
public class BigDecRound extends Round {
    
    private static final long serialVersionUID = 350L;
    
		/**
		 * Null, as the no-argument constructor leaves it, selects the sign-dependent default in
		 * both overloads.
		 */
		RoundingMode mode;
	
		/** Constructs the function
		 */
		public BigDecRound() {
		}
	
		/** Constructs the function with the given rounding mode
		 * @param mode the RoundingMode
		 * */
		public BigDecRound(RoundingMode mode) {
			this.mode = mode;
		}

		@Override
		public Object round(Object x) throws EvaluationException {
			if (x instanceof BigDecimal) {
				RoundingMode mode2 = mode;
				BigDecimal bx = (BigDecimal)x;
				if(mode2!=null) {
					return bx.setScale(0, mode2);
				}
				/* default: halves round towards positive infinity */
				if(bx.signum()>=0) {
					// HALF_UP for non-negative values and HALF_DOWN for negative ones both move
					// halves upwards: 2.5 gives 3 and -2.5 gives -2, while -2.6 still gives -3.
					return bx.setScale(0, RoundingMode.HALF_UP);
				} else {
					return bx.setScale(0, RoundingMode.HALF_DOWN);
				}
			}
			if (x instanceof Double) {
				return round(BigDecimal.valueOf((Double) x));
			}
			if (x instanceof Integer) {
				return round(BigDecimal.valueOf((Integer) x));
			}
			if (x instanceof Float) {
				return round(BigDecimal.valueOf((Float) x));
			}
			if (x instanceof Short) {
				return round(BigDecimal.valueOf((Short) x));
			}
			if (x instanceof Long) {
				return round(BigDecimal.valueOf((Long) x));
			}
            throw new IllegalParameterException(this, 0, BigDecimal.class, x);
		}
		
		
		@Override
		public Object round(Object num, Object scale) throws EvaluationException {
			if (num instanceof BigDecimal) {
				if (!(scale instanceof Number)) {
					throw new IllegalParameterException(this, 1, Number.class, scale);
				}
				// intValue truncates the scale, so 1.9 decimal places becomes 1. A negative value
				// rounds to the left of the point, so 125 with -1 and HALF_UP gives 1.3E+2.
				int dp = ((Number) scale).intValue();
				RoundingMode mode2 = mode;
				BigDecimal bx = (BigDecimal)num;
				if(mode2!=null) {
					return bx.setScale(dp, mode2);
				}
				/* default: halves round towards positive infinity */
				if(bx.signum()>=0) {
					return bx.setScale(dp, RoundingMode.HALF_UP);
				} else {
					return bx.setScale(dp, RoundingMode.HALF_DOWN);
				}
			}
			if (num instanceof Double) {
				return round(BigDecimal.valueOf((Double) num), scale);
			}
			if (num instanceof Integer) {
				return round(BigDecimal.valueOf((Integer) num), scale);
			}
			if (num instanceof Float) {
				return round(BigDecimal.valueOf((Float) num), scale);
			}
			if (num instanceof Short) {
				return round(BigDecimal.valueOf((Short) num), scale);
			}
			if (num instanceof Long) {
				return round(BigDecimal.valueOf((Long) num), scale);
			}
            throw new IllegalParameterException(this, 0, BigDecimal.class, num);
		}
	}
