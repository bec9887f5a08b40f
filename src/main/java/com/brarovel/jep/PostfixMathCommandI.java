package com.brarovel.jep;

import java.io.Serializable;
import java.util.Stack;

/**
 * All function and operator classes must implement this interface.
 * Arguments are passed on a stack: the first argument is pushed first, so
 * the last argument is on top. {@link #run(Stack)} pops the current number of
 * arguments and pushes a single result.
 */
public interface PostfixMathCommandI extends Serializable {

	/**
	 * Pops the arguments from the stack and pushes the result.
	 * @param aStack the evaluation stack
	 * @throws EvaluationException if the arguments are not valid
	 */
	public void run(Stack<Object> aStack) throws EvaluationException;

	/**
	 * Returns the number of required parameters, or -1 if any number of
	 * parameters is accepted (then {@link #checkNumberOfParameters(int)} decides).
	 * @return number of parameters
	 */
	public int getNumberOfParameters();

	/**
	 * Sets the number of arguments the next call of {@link #run(Stack)} finds on the stack.
	 * @param n number of arguments
	 */
	public void setCurNumberOfParameters(int n);

	/**
	 * Checks whether the function accepts the given number of arguments.
	 * @param n number of arguments
	 * @return true if n arguments are allowed
	 */
	public boolean checkNumberOfParameters(int n);

	/**
	 * @return the name of the function
	 */
	public String getName();

	/**
	 * Sets the name, normally the name under which the function is stored in a table.
	 * @param name the name
	 */
	public void setName(String name);
}
