package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Stack;

/**
 * A function with a variable number of arguments. Derived classes implement
 * {@link #eval(Object[])} instead of the run method, and override
 * {@link #checkNumberOfParameters(int)} to restrict the count.
 */
public abstract class NaryFunction extends PostfixMathCommand {

	private static final long serialVersionUID = 300L;

	/**
	 * Sets the number of parameters to -1, any number.
	 */
	public NaryFunction() {
		super(-1);
	}

	/**
	 * Evaluates the function.
	 * @param args the arguments, the first at index 0
	 * @return the result
	 * @throws EvaluationException if an argument is not valid
	 */
	public abstract Object eval(Object[] args) throws EvaluationException;

	@Override
	public void run(Stack<Object> stack) throws EvaluationException {
		stack.push(eval(asArray(stack)));
	}
}
