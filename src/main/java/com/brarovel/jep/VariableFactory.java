package com.brarovel.jep;

/**
 * Creates the variables of a {@link VariableTable}. Subclasses may create
 * subclasses of {@link Variable}.
 */
public class VariableFactory implements JepComponent {

	private static final long serialVersionUID = 300L;

	/** Value given to variables created without one; null leaves them without a valid value. */
	protected Object defaultValue = null;

	/**
	 * Creates a variable with a value.
	 * @param name the name
	 * @param value the value
	 * @return the new variable
	 */
	public Variable createVariable(String name, Object value) {
		return new Variable(name, value);
	}

	/**
	 * Creates a variable without a value. It gets the default value if one
	 * is set, otherwise it has no valid value.
	 * @param name the name
	 * @return the new variable
	 */
	public Variable createVariable(String name) {
		if (defaultValue != null)
			return new Variable(name, defaultValue);
		return new Variable(name);
	}

	/**
	 * Creates a copy of a variable, keeping its value and its valid and constant flags.
	 * @param var the variable to copy
	 * @return the copy
	 */
	public Variable copyVariable(Variable var) {
		Variable copy = createVariable(var.getName(), var.getValue());
		copy.setValidValue(var.hasValidValue());
		copy.setIsConstant(var.isConstant());
		return copy;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the value for variables created afterwards without a value.
	 * @param defaultValue the value, or null for none
	 */
	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	@Override
	public void init(Jep jep) {
	}

	/**
	 * The factory holds no state besides the default value, so it is shared.
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		return this;
	}
}
