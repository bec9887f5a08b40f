package com.brarovel.jep.misc.boundvariable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to map strings of the format <code>"a.b.c.d"</code> to any 
 * java fields using reflection, given a small number of base objects <code>a</code>.
 * The mapper splits at each separator.  Using the above example 
 * {@link #put(String, Object)} must have been used to map the name <code>"a"</code> 
 * to an object containing field named <code>b</code>.  
 * The mapper retrieves the field b, which must be an object containing field <code>c</code>.
 * Finally <code>d</code> is mapped onto a field of the retrieved object.
 *
 */
public class ChainedObjectVariableBindingMapper implements VariableBindingMapper {
	
	private static final long serialVersionUID = 350L;
	Map<String, Object> baseObjects = new HashMap<String, Object>();
	String sep;

	/**
	 * Constructor specifying the regular expression that is used to separate
	 * the components in the variable name.
	 * @param sep separator regular expression
	 */
	public ChainedObjectVariableBindingMapper(String sep)
	{
		this.sep = sep;
	}

	/**
	 * maps the parts of variableName to a sequence of Objects using the 
	 * baseObjects mapping
	 * and a {@link FieldVariableBinding}
	 */
	@Override
	public VariableBinding mapVariableName(String variableName) {
		// sep is a regular expression, so a literal dot must be given as "\\.". The limit of -1
		// keeps trailing empty parts: "a.b." gives ["a","b",""].
		String[] parts = variableName.split(sep,-1);
		// A name with no separator is not handled here, and the factory then falls back to an
		// ordinary variable.
		if(parts.length<2)
			return null;
		Object o = baseObjects.get(parts[0]);
		try {
			// Only the middle parts are followed. For "a.b.c.d" this reads fields b and c, and d
			// is left for the binding. getField finds public fields only.
			for(int i=1;i<=parts.length-2;i++) {
				Field f = o.getClass().getField(parts[i]);
				o = f.get(o);
			}
			return new FieldVariableBinding(o,parts[parts.length-1]);
		} catch(Exception e) {
			return null;
		}
	}

	/**
	 * @param name 
	 * @param value 
	 * @return the previous value associated with <tt>key</tt>, or
	 *         <tt>null</tt> if there was no mapping for <tt>key</tt>.
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	public Object put(String name, Object value) {
		return baseObjects.put(name, value);
	}
}
