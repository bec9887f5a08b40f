package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.PostfixMathCommand;

import java.util.Stack;

/**
 * This is a wrapper for calling a {@link PostfixMathCommand} function, the run
 * method is overridden so that the wrapped function is not called if one of the
 * input values is null; a null is pushed on the stack instead. This works as long
 * as the postfix function does not have to remove specific items from the stack.
 * 
 *
 */
public class NullWrappedPfmc extends PostfixMathCommand implements NullWrappedFunctionI {

	private static final long serialVersionUID = 331L;
	protected PostfixMathCommand fun;

	/**
	 * Constructor
	 * 
	 * @param root the wrapped function
	 */
	public NullWrappedPfmc(PostfixMathCommand root) {
		// The wrapper starts with the same parameter count as the function it wraps.
		super(root.getNumberOfParameters());
		this.fun = root;
	}
	
      @Override
	public boolean checkNumberOfParameters(int n) {
		return fun.checkNumberOfParameters(n);
	}


	@Override
	public int getNumberOfParameters() {
		return fun.getNumberOfParameters();
	}
	

	@Override
	public PostfixMathCommandI getRoot() {
		return fun;
	}

	@Override
	public void run(Stack<Object> s) throws EvaluationException {
		// Every argument is popped even after a null is found, so exactly curNumberOfParameters
		// items are always consumed.
		Object[] params = new Object[curNumberOfParameters];
		boolean foundnull = false;
		// Pops in reverse, so params[i] holds argument i in its original order.
		for (int i = curNumberOfParameters - 1; i >= 0; i--) {
			params[i] = s.pop();
			if (params[i] == null)
				foundnull = true;
		}

		if (foundnull) {
			// A single null replaces all of the arguments on the stack.
			s.push(null);
		} else {
			// Restores the arguments in their original order, so the wrapped run finds the stack
			// exactly as it was.
			for (int i = 0; i < curNumberOfParameters; i++) {
				s.push(params[i]);
			}
			// Passes on the argument count, because the wrapped run pops according to its own
			// count.
			fun.setCurNumberOfParameters(curNumberOfParameters);
			fun.run(s);
		}
	}

	@Override
	public void setCurNumberOfParameters(int args) {
		fun.setCurNumberOfParameters(args);
		super.setCurNumberOfParameters(args);
	}

	@Override
	public void setName(String name) {
		fun.setName(name);
		super.setName(name);		
	}
}
