package com.brarovel.jep.misc.boundvariable;

import java.io.Serializable;

/**
 * Where a {@link BoundVariable} keeps its value: anything that can give and
 * take a value, such as a field of a Java object ({@link FieldVariableBinding}).
 */
public interface VariableBinding extends Serializable {

	/** @return the current value */
	Object getValue();

	/**
	 * @param value the new value
	 * @throws IllegalArgumentException if the value cannot be stored
	 */
	void setValue(Object value);
}
