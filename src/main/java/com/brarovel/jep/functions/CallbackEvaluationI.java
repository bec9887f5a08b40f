package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.parser.Node;

/**
 * Functions which evaluate their own arguments, for example <code>if</code>
 * or assignment. The evaluator does not evaluate the children of the node;
 * the function evaluates those it needs with {@link Evaluator#eval(Node)}.
 */
public interface CallbackEvaluationI {

	/**
	 * Evaluates the function.
	 * @param node the function node, with unevaluated children
	 * @param ev the evaluator to use for the children
	 * @return the value of the function
	 * @throws EvaluationException if the function cannot be evaluated
	 */
	public Object evaluate(Node node, Evaluator ev) throws EvaluationException;
}
