package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.BinaryFunction;

/**
 * As for NullWrappedPfmc but for a class implementing {@link com.brarovel.jep.functions.BinaryFunction}.
 * These have an alternative entry point {@link #eval(Object,Object)}
 * 
 *
 */
public class NullWrappedBinary extends BinaryFunction implements NullWrappedFunctionI {

	private static final long serialVersionUID = 331L;

	/** the wrapped function */
	BinaryFunction fun;

	/**
	 * Constructor specifying the wrapped function
	 * @param root the wrapped function
	 */
	public NullWrappedBinary(BinaryFunction root) {
		this.fun = root;
	}

	/**
	 * If either operand is null the result is null and the wrapped function is not called.
	 */
	public Object eval(Object left, Object right) throws EvaluationException {
		if(left==null||right==null)
			return null;
		else
			return fun.eval(left, right);
	}
	
	public PostfixMathCommandI getRoot() {
		return fun;
	}

	/**
	 * The name is set on both objects so that the wrapped function reports under the same name as
	 * the wrapper.
	 */
	@Override
	public void setName(String name) {
		fun.setName(name);
		super.setName(name);
	}

}
