package com.brarovel.jep.misc.functions;

import com.brarovel.jep.functions.UnaryFunction;

/**
 * <code>isNull(x)</code>: true if x is null, else false. The null-wrapped
 * function table keeps it unwrapped, so it sees the null instead of passing
 * it on.
 */
public class IsNull extends UnaryFunction {
	private static final long serialVersionUID = 350L;

	@Override
	public Object eval(Object arg) {
		return Boolean.valueOf(arg == null);
	}
}
