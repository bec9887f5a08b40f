package com.brarovel.jep;

import com.brarovel.jep.parser.Node;

/**
 * Evaluates parse trees.
 */
public interface Evaluator extends JepComponent {

	/**
	 * Evaluates a complete expression.
	 * @param node the root of the tree
	 * @return the value
	 * @throws EvaluationException if the tree cannot be evaluated
	 */
	public Object evaluate(Node node) throws EvaluationException;

	/**
	 * Evaluates a sub-tree while an evaluation is in progress, for example
	 * from a {@link com.brarovel.jep.functions.CallbackEvaluationI} function.
	 * Leaves the state of the enclosing evaluation intact.
	 * @param node the node to evaluate
	 * @return the value
	 * @throws EvaluationException if the tree cannot be evaluated
	 */
	public Object eval(Node node) throws EvaluationException;
}
