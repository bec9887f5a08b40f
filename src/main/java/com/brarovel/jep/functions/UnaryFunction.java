package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Stack;

/**
 * A function with one argument. Derived classes implement {@link #eval(Object)}
 * instead of the run method.
 */
public abstract class UnaryFunction extends PostfixMathCommand {

	private static final long serialVersionUID = 300L;

	/**
	 * Sets the number of parameters to 1.
	 */
	public UnaryFunction() {
		super(1);
	}

	/**
	 * Evaluates the function.
	 * @param arg the argument
	 * @return the result
	 * @throws EvaluationException if the argument is not valid
	 */
	public abstract Object eval(Object arg) throws EvaluationException;

	@Override
	public void run(Stack<Object> stack) throws EvaluationException {
		Object arg = stack.pop();
		stack.push(eval(arg));
	}
}
