/*
 * Rounds a number to a given count of significant figures with the stored RoundingMode. It
 * converts the usual boxed numeric types to BigDecimal first and rejects any other type.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.IllegalParameterException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * BigDecimal specific round to significant figure function.
 */
public class BigDecRoundSigFig extends BinaryFunction {
    
    private static final long serialVersionUID = 350L;
    
		RoundingMode mode;
	
		/** Constructs the function given a rounding mode
		 * @param mode the RoundingMode
		 * */
		public BigDecRoundSigFig(RoundingMode mode) {
			this.mode = mode;
		}

		@Override
		public Object eval(Object num, Object scale) throws EvaluationException {
			if (num instanceof BigDecimal) {
				if (!(scale instanceof Number)) {
					throw new IllegalParameterException(this, 1, Number.class, scale);
				}
				int sf = ((Number) scale).intValue();
				BigDecimal bx = (BigDecimal)num;
				// A value with too few digits is padded with trailing zeros by widening the scale:
				// 1.5 has precision 2, so 4 figures gives scale 1+2=3 and the result 1.500.
				if (bx.precision()<sf) {
					int extraZeros = sf-bx.precision();
					return bx.setScale(bx.scale()+extraZeros, mode);
				} 
				// Otherwise MathContext rounding cuts the digits, so 123.456 to 2 figures with
				// HALF_UP gives 1.2E+2. A count of 0 means unlimited precision and returns the
				// value unchanged, and a negative count makes the MathContext constructor throw.
				return bx.round(new MathContext(sf, mode));
			}
			if (num instanceof Double) {
				return eval(BigDecimal.valueOf((Double) num), scale);
			}
			if (num instanceof Integer) {
				return eval(BigDecimal.valueOf((Integer) num), scale);
			}
			if (num instanceof Float) {
				return eval(BigDecimal.valueOf((Float) num), scale);
			}
			if (num instanceof Short) {
				return eval(BigDecimal.valueOf((Short) num), scale);
			}
			if (num instanceof Long) {
				return eval(BigDecimal.valueOf((Long) num), scale);
			}
            throw new IllegalParameterException(this, 0, BigDecimal.class, num);

		}
	}
