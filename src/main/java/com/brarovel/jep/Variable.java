package com.brarovel.jep;

import java.io.Serializable;

/**
 * A named value in a {@link VariableTable}. Variables are created by a
 * {@link VariableFactory}.
 * <p>
 * A variable created without a value has no valid value until one is set.
 * The value of a constant cannot be changed with {@link #setValue(Object)}.
 */
public class Variable implements Serializable {

	private static final long serialVersionUID = 300L;

	private final String name;
	private Object value;
	/** Whether a value has been set; a null value can still be valid. */
	private boolean validValue;
	private boolean isConstant;

	/**
	 * Creates a variable without a valid value.
	 * @param name the name
	 */
	protected Variable(String name) {
		this.name = name;
		this.value = null;
		this.validValue = false;
	}

	/**
	 * Creates a variable with a valid value.
	 * @param name the name
	 * @param value the value
	 */
	protected Variable(String name, Object value) {
		this.name = name;
		this.value = value;
		this.validValue = true;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Sets the value and marks it valid, unless the variable is a constant.
	 * @param object the new value
	 * @return false if the variable is a constant and keeps its value
	 */
	public boolean setValue(Object object) {
		if (isConstant)
			return false;
		value = object;
		validValue = true;
		return true;
	}

	public boolean isConstant() {
		return isConstant;
	}

	public void setIsConstant(boolean b) {
		isConstant = b;
	}

	/**
	 * @return true if a value has been set and not invalidated since
	 */
	public boolean hasValidValue() {
		return validValue;
	}

	public void setValidValue(boolean val) {
		validValue = val;
	}

	/**
	 * Returns the name and value, for example <code>x: 2.0</code>.
	 * A variable without a valid value shows null.
	 */
	@Override
	public String toString() {
		return name + ": " + (validValue ? value : null);
	}
}
