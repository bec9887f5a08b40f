package com.brarovel.jep.misc.boundvariable;

import com.brarovel.jep.Variable;
import com.brarovel.jep.VariableFactory;

/**
 * A VariableFactory that allows variables to be bound to any Java object.
 * BoundVariables may be created in one of two ways:
 * <ul>
 *   <li> Using a VariableBindingMapper to match a variable name to 
 *   a VariableBinding property of the factory. The factory then uses 
 *   {@link #createVariable(String, VariableBinding)}
 *      
 *   <li> Using {@link #createVariable(String, Object)} where the 
 *   second argument a VariableBinding.
 *  </ul>
 *  
 *  The {@link VariableBinding} interface allows binding to anything.
 *  There are some standard implementations,
 *  including binding an object-field pair using reflection.
 */
public class BoundVariableFactory extends VariableFactory {

	/**
	 * a serial version ID.
	 */
	private static final long serialVersionUID = 350L;

	/**
	 * A mapper from variable names to variable bindings.
	 */
	protected VariableBindingMapper vbm;

	/**
	 * default constructor
	 */
	public BoundVariableFactory() {
	}

	/**
	 * Create the factory with a mapping from variable name to 
	 * VariableBinding object.
	 * 
	 * @param vbm the mapping
	 */
	public BoundVariableFactory(VariableBindingMapper vbm)
	{
		this.vbm = vbm;
	}

	
	@Override
	public Variable createVariable(String n) {
		VariableBinding bl;
		// Without a mapper, or for a name the mapper returns null for, an ordinary unbound
		// variable is created.
		if(vbm!=null && (bl = vbm.mapVariableName(n))!=null)
			return createVariable(n,bl); 
		return super.createVariable(n);
	}

	/**
	 * Create a bound variable with a specific VariableBinding
	 * @param name the name
	 * @param value  the binding
	 * @return the new variable
	 */
	public Variable createVariable(String name, VariableBinding value) {
		return new BoundVariable(name, value);
	}

	/**
	 * @param name name of the variable
	 * @param v the value, should be a {@link VariableBinding}
	 */
	@Override
	public Variable createVariable(String name, Object v) {
		// A value that is not a VariableBinding, including null, produces an ordinary variable
		// holding that value.
		if(v instanceof VariableBinding)
			return createVariable(name, (VariableBinding)v);
		return super.createVariable(name, v);
	}

	/**
	 * @return the vbm
	 */
	public VariableBindingMapper getVariableMapping() {
		return vbm;
	}

	/**
	 * @param vbm  set the vbm
	 */
	public void setVariableMapping(VariableBindingMapper vbm) {
		// The mapping is read each time a variable is created, so a change affects only variables
		// created afterwards.
		this.vbm = vbm;
	}

}
