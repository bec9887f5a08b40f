package com.brarovel.jep.misc.bitwise;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.UnaryFunction;

/**
 * Bitwise complement of a whole number, as Java's {@code ~} (see {@link Bits} for the types).
 */
public class BitComp extends UnaryFunction {
	private static final long serialVersionUID = 350L;

	@Override
	public Object eval(Object arg) throws EvaluationException {
		return Bits.result(~Bits.arg(this, 0, arg), arg, arg);
	}
}
