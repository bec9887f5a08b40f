package com.brarovel.jep.misc.boundvariable;

import java.io.Serializable;

/**
 * Finds the binding of a variable from its name, for {@link BoundVariableFactory}.
 */
public interface VariableBindingMapper extends Serializable {

	/**
	 * @param variableName the name of a new variable
	 * @return its binding, or null to make it an ordinary variable
	 */
	VariableBinding mapVariableName(String variableName);
}
