package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Subtract;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * BigDecimal specific subtract function.
 * Uses MathContext.
 */
public class BigDecSub extends Subtract {

    private static final long serialVersionUID = 300L;
    
		MathContext mc;
		
		/** Construct the operator with the given MathContext
		 * @param mc the MathContext
		 * */
		public BigDecSub(MathContext mc) {
			this.mc = mc;
		}

		/** Return the MathContext associated.
		 * @return the MathContext if set - otherwise null
		 */
		public MathContext getMathContext() {
			return mc;
		}

		/** Set the MathContext associated.
		 * @param mc the MathContext to use for operation
		 */
		public void setMathContext(MathContext mc) {
			this.mc = mc;
		}

		@Override
		public Object sub(Object left, Object right) throws EvaluationException {
			
			/* if both are BigDecimals compute difference directly */
			if(left instanceof BigDecimal) {
				if(right instanceof BigDecimal) {
					BigDecimal a = (BigDecimal)left;
					BigDecimal b = (BigDecimal)right;
					// The field is read once so the null check and the call see the same context.
					MathContext mc2 = mc;
					// A null context gives an exact difference. Otherwise the result is rounded to
					// the context precision.
					return mc2!=null ? a.subtract(b, mc2) : a.subtract(b);
				}
				
				// Only right is converted here. The recursive call at the end then takes the
				// direct BigDecimal path.
				if (right instanceof Double) {
					right = BigDecimal.valueOf((Double) right);
				}
				else if (right instanceof Integer) {
					right = BigDecimal.valueOf((Integer) right);
				}
				else if (right instanceof Float) {
					right = BigDecimal.valueOf((Float) right);
				}
				else if (right instanceof Short) {
					right = BigDecimal.valueOf((Short) right);
				}
				else if (right instanceof Long) {
					right = BigDecimal.valueOf((Long) right);
				}
				else {
		            throw new IllegalParameterException(this, 1, BigDecimal.class, right);
				}
			}
			else {
			
				// When left is not a BigDecimal only left is converted. Right is checked and
				// converted on the next pass, so at most two recursive calls occur.
				if (left instanceof Double) {
					left = BigDecimal.valueOf((Double) left);
				}
				else if (left instanceof Integer) {
					left = BigDecimal.valueOf((Integer) left);
				}
				else if (left instanceof Float) {
					left = BigDecimal.valueOf((Float) left);
				}
				else if (left instanceof Short) {
					left = BigDecimal.valueOf((Short) left);
				}
				else if (left instanceof Long) {
					left = BigDecimal.valueOf((Long) left);
				}
				else {
		            throw new IllegalParameterException(this, 0, BigDecimal.class, left);
				}
			}
			// Every branch that reaches here has converted at least one operand, which guarantees
			// the recursion ends.
			return sub(left, right);
		}

	}
