package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;

import java.text.MessageFormat;
import java.util.Stack;

/**
 * A postfix math command that operates on > 1 parameters with an associative binary operator.
 * Derived classes implement the eval method for two parameters.
 */
public abstract class NaryBinaryFunction extends PostfixMathCommand {

	private static final long serialVersionUID = 330L;

	/**
	 * Constructor, sets the number of parameters to -1
	 * which allows any number (greater than one).
	 */
	public NaryBinaryFunction() {
	    super(-1);
	}
	
	@Override
    public boolean checkNumberOfParameters(int n) {
      // At least two operands are required. This override replaces the base check, so the -1 in
      // numberOfParameters is never consulted.
      return n>1;
    }
	  

	/**
	 * Derived classes implement this method for there operations
	 * Should throw an {@link IllegalParameterException}
	 * if there is a problem with one of the parameters
	 * @param param1 the first parameter
	 * @param param2 the second parameter
	 * @return the result of the evaluation
	 * @throws EvaluationException IllegalParameterException
	 */
	public abstract Object eval(Object param1, Object param2) throws EvaluationException;

	/**
	 * For each pair do evaluation.
	 * Throws {@link EvaluationException} if less than 1 parameter
	 * @param param array of parameters
	 * @return the result of the operation
	 * @throws EvaluationException IllegalParameterException
	 */
	public final Object eval(Object[] param) throws EvaluationException {
		if(param.length==0)
			 throw new EvaluationException(
					 MessageFormat.format(
							 JepMessages.getString("functions.AtLestOneArgumentIsRequired"), getName()));
		// This is a left fold: for a,b,c it computes eval(eval(a,b),c). A single parameter is
		// returned unchanged.
		Object result = param[0];
		for(int i=1;i<param.length;i++) {
			result = eval(result, param[i]);
		}
		return result;
	}

	@Override
	public final void run(Stack<Object> inStack) throws EvaluationException {
		Object result,param1;
	
		// get the parameters from the stack
		result = inStack.pop();
	
		// The top of the stack is the last argument, so each earlier argument is popped and placed
		// on the left. For a,b,c this gives eval(a,eval(b,c)), which keeps operand order;
		// associativity makes it equal the array fold.
		for(int i=1;i<curNumberOfParameters;i++) {
			param1 = inStack.pop();
			result = eval(param1, result);
		}
	
		// push the result on op the stack
		inStack.push(result);
	}

}
