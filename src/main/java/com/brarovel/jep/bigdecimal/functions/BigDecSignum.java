/*
 * Returns the sign of a number as a BigDecimal -1, 0 or 1. It converts the usual boxed numeric
 * types to BigDecimal first, so an Integer -7 yields the factory's MINUSONE constant.
 */
package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.bigdecimal.BigDecNumberFactory;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.Signum;

import java.math.BigDecimal;

/**
 * BigDecimal specific signum function.
 */
public class BigDecSignum extends Signum {

    private static final long serialVersionUID = 350L;
    
		@Override
		public Object eval(Object x) throws EvaluationException {
			if (x instanceof BigDecimal) {
				// signum only returns -1, 0 or 1, so one of the three returns below always fires
				// and a BigDecimal never falls through to the type checks.
				int s = ((BigDecimal)x).signum();
				if (s == -1) return BigDecNumberFactory.MINUSONE;
				if (s == 0) return BigDecimal.ZERO;
				if (s == 1) return BigDecimal.ONE;
			}
			if (x instanceof Double) {
				return eval(BigDecimal.valueOf((Double) x));
			}
			if (x instanceof Integer) {
				return eval(BigDecimal.valueOf((Integer) x));
			}
			if (x instanceof Float) {
				return eval(BigDecimal.valueOf((Float) x));
			}
			if (x instanceof Short) {
				return eval(BigDecimal.valueOf((Short) x));
			}
			if (x instanceof Long) {
				return eval(BigDecimal.valueOf((Long) x));
			}
	        throw new IllegalParameterException(this, 0, BigDecimal.class, x);
	    }
	}
