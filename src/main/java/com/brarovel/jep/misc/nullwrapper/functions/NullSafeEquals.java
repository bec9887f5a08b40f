package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.Comparative;

/**
 * An equals which accepts null arguments: two nulls are equal,
 * a null and a non-null value are not equal.
 * 
 */
public class NullSafeEquals extends Comparative implements NullWrappedFunctionI {

	/**
	 * Serial version for this class.
	 */
	private static final long serialVersionUID = 340L;

	public NullSafeEquals() {
		super(Comparative.EQ);
	}

	/**
	 * Nulls are handled here, so the inherited comparison only ever sees two non-null values.
	 */
	public Object eval(Object arg1, Object arg2) throws EvaluationException {
		if (arg1 == null && arg2 == null)
			return Boolean.TRUE;
		// Exactly one side is null at this point, so the values cannot be equal.
		if (arg1 == null || arg2 == null)
			return Boolean.FALSE;
		else
			return super.eval(arg1, arg2);
	}

	public PostfixMathCommandI getRoot() {
		return this;
	}

}
