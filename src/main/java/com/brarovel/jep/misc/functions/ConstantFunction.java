package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.NullaryFunction;

/**
 * Represents a constant in a tree.
 *
 */
public class ConstantFunction extends NullaryFunction  {

	private static final long serialVersionUID = 330L;
	private final Object value;
	
	/**
	 * Gives a null value; it can only be used from inside this class.
	 */
	private ConstantFunction() {
		this.value=null;
	}
	
	public ConstantFunction(Object value) {
		this.value = value;
	}
	

	/**
	 * @return the value
	 */
	@Override
	public Object eval() throws EvaluationException {
		// The same object is returned on every evaluation; it is never copied.
		return value;
	}
	/**
	 * @return the value
	 */
	public Object getValue() {
		return value;
	}

}
