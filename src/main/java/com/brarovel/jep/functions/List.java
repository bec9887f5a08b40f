package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Vector;

/**
 * The function of the list operator: <code>[a, b, c]</code> gives a Vector of
 * its arguments, in the order they were written. Any number of arguments,
 * <code>[]</code> gives an empty Vector.
 * <p>
 * In this package this class hides <code>java.util.List</code>.
 */
public class List extends NaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(Object[] args) throws EvaluationException {
		Vector<Object> res = new Vector<Object>(args.length);
		for (Object o : args)
			res.add(o);
		return res;
	}
}
