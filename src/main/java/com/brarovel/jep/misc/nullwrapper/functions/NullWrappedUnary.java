package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.UnaryFunction;

/**
 * As for NullWrappedPfmc but for a class implementing {@link com.brarovel.jep.functions.UnaryFunction}.
 * This only requires overriding the {@link #eval(Object)} method.
 * 
 *
 */
public class NullWrappedUnary extends UnaryFunction implements NullWrappedFunctionI {

	private static final long serialVersionUID = 331L;
	UnaryFunction fun;

	/**
	 * Constructor specifying the wrapped function
	 * @param root the wrapped function
	 */
	public NullWrappedUnary(UnaryFunction root) {
		this.fun = root;
	}

	/**
	 * A null argument gives null and the wrapped function is not called.
	 */
	public Object eval(Object arg) throws EvaluationException {
		if(arg==null)
			return null;
		else
			return fun.eval(arg);
	}

	@Override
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
