package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.parser.Node;

/**
 * Functions which can appear on the left hand side of an assignment,
 * for example element access <code>a[2] = 5</code>.
 */
public interface LValueI {

	/**
	 * Sets the value denoted by the node.
	 * @param ev the evaluator, for evaluating the children of the node
	 * @param node the node of this function on the left hand side
	 * @param value the value assigned
	 * @throws EvaluationException if the value cannot be set
	 */
	public void set(Evaluator ev, Node node, Object value) throws EvaluationException;
}
