package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Base class for functions of a list of values, such as an average. The
 * function can be called with any number of arguments; an argument which is
 * a list (vector) contributes its elements, so <code>f(1,2,3)</code> and
 * <code>f([1,2,3])</code> are the same. Derived classes implement
 * {@link #calc(java.util.List)}.
 * <p>
 * Note: in this package <code>List</code> is the list function, so
 * <code>java.util.List</code> is written out.
 */
public abstract class ArrayFunctionBase extends PostfixMathCommand {

	private static final long serialVersionUID = 300L;

	/**
	 * What a function does when it is given no values.
	 */
	public enum ZeroLengthErrorBehaviour {
		/** throw an exception */
		EXCEPTION,
		/** return NaN */
		NAN
	}

	/**
	 * What to do when there are no values, by default throw.
	 */
	protected ZeroLengthErrorBehaviour zeroLengthErrorBehaviour = ZeroLengthErrorBehaviour.EXCEPTION;

	/**
	 * Sets the number of parameters to -1, any number.
	 */
	public ArrayFunctionBase() {
		super(-1);
	}

	/**
	 * Calculates the result from the values.
	 * @param vals the values, in the order they were written
	 * @return the result
	 * @throws EvaluationException if a value is not valid
	 */
	protected abstract Object calc(java.util.List<Object> vals) throws EvaluationException;

	/**
	 * Throws the exception for a call without values.
	 * @throws EvaluationException always
	 */
	protected void throwAtLeastOneExcep() throws EvaluationException {
		throw new EvaluationException(MessageFormat.format(
				JepMessages.getString("functions.AtLestOneArgumentIsRequired"), getName()));
	}

	/**
	 * Adds an argument to the list of values. A list argument adds its
	 * elements (one level only, so a list of vectors gives vector values).
	 * @param list the values
	 * @param value the argument
	 */
	protected void addToArray(java.util.List<Object> list, Object value) {
		if (value instanceof java.util.List<?>)
			list.addAll((java.util.List<?>) value);
		else
			list.add(value);
	}

	/**
	 * Collects the arguments, in the order they were written, and pushes the result of calc.
	 */
	@Override
	public void run(Stack<Object> stack) throws EvaluationException {
		Object[] args = asArray(stack);
		java.util.List<Object> vals = new ArrayList<Object>(args.length);
		for (Object arg : args)
			addToArray(vals, arg);
		stack.push(calc(vals));
	}
}
