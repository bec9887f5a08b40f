package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Stack;

/**
 * A function with two arguments. Derived classes implement
 * {@link #eval(Object, Object)} instead of the run method.
 */
public abstract class BinaryFunction extends PostfixMathCommand {

	private static final long serialVersionUID = 300L;

	/**
	 * Sets the number of parameters to 2.
	 */
	public BinaryFunction() {
		super(2);
	}

	/**
	 * Evaluates the function.
	 * @param l the first argument
	 * @param r the second argument
	 * @return the result
	 * @throws EvaluationException if an argument is not valid
	 */
	public abstract Object eval(Object l, Object r) throws EvaluationException;

	@Override
	public void run(Stack<Object> stack) throws EvaluationException {
		// The second argument is on top.
		Object r = stack.pop();
		Object l = stack.pop();
		stack.push(eval(l, r));
	}
}
