package com.brarovel.jep.misc.bitwise;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.BinaryFunction;

/**
 * Unsigned right shift of two whole numbers, as Java's {@code >>>} (see {@link Bits} for the types).
 */
public class URShift extends BinaryFunction {
	private static final long serialVersionUID = 350L;

	@Override
	public Object eval(Object l, Object r) throws EvaluationException {
		if (l instanceof Integer && r instanceof Integer)
			return Integer.valueOf((Integer) l >>> (Integer) r);
		return Bits.result(Bits.arg(this, 0, l) >>> Bits.arg(this, 1, r), l, r);
	}
}
