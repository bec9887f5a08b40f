package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

import java.util.Stack;

/**
 * A base postfix math command with no parameters.  Allows
 * overriding the eval method instead of the run method.
 */
public abstract class NullaryFunction extends PostfixMathCommand {

  private static final long serialVersionUID = 330L;

  /**
   * Used to create the mathCommandI object.
   * Sets number of parameters to 0.
   */
  public NullaryFunction() {
    super(0);
  }

  /**
   * Used to implement the run method.
   * Derived classes implement this method for their operations.
   * @return the result of eval
   * @throws EvaluationException IllegalParameterException
   */
  public abstract Object eval() throws EvaluationException;

  @Override
	public void run(Stack<Object> inStack) throws EvaluationException {
	  // Nothing is popped and the single result is pushed, so the stack grows by exactly one.
	  inStack.push(eval());
	}
}
