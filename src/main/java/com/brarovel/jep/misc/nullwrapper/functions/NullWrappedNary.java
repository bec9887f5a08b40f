package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.NaryFunction;

/**
 * As for NullWrappedPfmc but for a class implementing {@link com.brarovel.jep.functions.NaryFunction}.
 * The alternative run method is {@link #eval(Object[])}.
 * Some NaryFunction methods are pass through.
 * 
 *
 */
public class NullWrappedNary extends NaryFunction implements NullWrappedFunctionI {

	private static final long serialVersionUID = 331L;

	/** The wrapped function */
	NaryFunction fun;

	/**
	 * Constructor specifying the wrapped function
	 * @param root the wrapped function
	 */
	public NullWrappedNary(NaryFunction root) {
		this.fun = root;
	}

	/**
	 * Delegates the check, so the wrapper accepts exactly the argument counts the wrapped function
	 * accepts.
	 */
	public boolean checkNumberOfParameters(int n) {
		return fun.checkNumberOfParameters(n);
	}

	/**
	 * A single null anywhere in the arguments gives null. The wrapped function is not called.
	 */
	public Object eval(Object[] objects) throws EvaluationException {
		for (Object o : objects) {
			if (o == null)
				return null;
		}
		return fun.eval(objects);
	}

	@Override
	public int getNumberOfParameters() {
		return fun.getNumberOfParameters();
	}

	@Override
	public PostfixMathCommandI getRoot() {
		return fun;
	}

	/**
	 * The count is kept in step on both the wrapper and the wrapped function.
	 */
	@Override
	public void setCurNumberOfParameters(int args) {
		fun.setCurNumberOfParameters(args);
		super.setCurNumberOfParameters(args);
	}

	@Override
	public void setName(String name) {
		fun.setName(name);
		super.setName(name);
	}

}
