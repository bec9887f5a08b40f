package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.NaryBinaryFunction;
import com.brarovel.jep.functions.NaryFunction;

/**
 * As for NullWrappedPfmc but for a class extending {@link com.brarovel.jep.functions.NaryBinaryFunction}.
 * The alternative run method is {@link #eval(Object[])}.
 * Some NaryFunction methods are pass through.
 * 
 *
 */
public class NullWrappedNaryBinary extends NaryFunction implements NullWrappedFunctionI {

	private static final long serialVersionUID = 331L;

	/** The wrapped function */
	NaryBinaryFunction fun;

	/**
	 * Constructor specifying the wrapped function
	 * @param root the wrapped function
	 */
	public NullWrappedNaryBinary(NaryBinaryFunction root) {
		this.fun = root;
	}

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
		// Sets the wrapped function's current argument count to this call's length before
		// delegating.
		fun.setCurNumberOfParameters(objects.length);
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
