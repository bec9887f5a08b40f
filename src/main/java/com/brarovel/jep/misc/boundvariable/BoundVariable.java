package com.brarovel.jep.misc.boundvariable;

import com.brarovel.jep.Variable;

/**
 * A variable whose value is read from and written to a {@link VariableBinding}
 * each time, so it always shows the bound value, changed by Java code or by
 * an expression. It has a valid value from the start.
 */
public class BoundVariable extends Variable {
	private static final long serialVersionUID = 350L;

	/** Where the value is kept. */
	protected final VariableBinding binding;

	/**
	 * @param name the name
	 * @param binding where the value is kept
	 */
	public BoundVariable(String name, VariableBinding binding) {
		super(name);
		this.binding = binding;
		setValidValue(true);
	}

	@Override
	public Object getValue() {
		return binding.getValue();
	}

	/**
	 * Writes the value through the binding, unless the variable is a constant.
	 * @throws IllegalArgumentException if the binding cannot store the value
	 */
	@Override
	public boolean setValue(Object value) {
		if (isConstant())
			return false;
		binding.setValue(value);
		setValidValue(true);
		return true;
	}

	@Override
	public String toString() {
		return getName() + ": " + (hasValidValue() ? getValue() : null);
	}
}
