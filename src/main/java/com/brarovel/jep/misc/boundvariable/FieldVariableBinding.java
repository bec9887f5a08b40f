package com.brarovel.jep.misc.boundvariable;

import java.lang.reflect.Field;

/**
 * Binds a variable to a public field of an object, through reflection.
 * A whole number written to an int or long field is stored as that type
 * (a number with a fraction is refused), and any number written to a double
 * or float field is converted.
 */
public class FieldVariableBinding implements VariableBinding {
	private static final long serialVersionUID = 350L;

	private final Object target;
	private final String fieldName;
	/** Looked up again after deserialization. */
	private transient Field field;

	/**
	 * @param target the object holding the field
	 * @param fieldName the name of a public field of its class
	 * @throws IllegalArgumentException if there is no such field
	 * @throws NullPointerException if the target is null
	 */
	public FieldVariableBinding(Object target, String fieldName) {
		this.target = target;
		this.fieldName = fieldName;
		field();
	}

	private Field field() {
		if (field == null) {
			try {
				field = target.getClass().getField(fieldName);
			} catch (NoSuchFieldException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return field;
	}

	@Override
	public Object getValue() {
		try {
			return field().get(target);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @throws IllegalArgumentException if the field is final or the value does not fit its type
	 */
	@Override
	public void setValue(Object value) {
		Field f = field();
		Class<?> t = f.getType();
		if (value instanceof Number) {
			Number n = (Number) value;
			if (t == int.class && n.doubleValue() == n.intValue())
				value = n.intValue();
			else if (t == long.class && n.doubleValue() == n.longValue())
				value = n.longValue();
			else if (t == double.class)
				value = n.doubleValue();
			else if (t == float.class)
				value = n.floatValue();
		}
		try {
			f.set(target, value);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
