package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.parser.Node;

/**
 * Increments the variable and gives its old value, as <code>x++</code>.
 * The operand must be a variable holding a number; the new value is a Double.
 */
public class PostInc extends AbstractInc {
	private static final long serialVersionUID = 350L;

	@Override
	public Object evaluate(Node node, Evaluator ev) throws EvaluationException {
		return addToVar(node, 1);
	}
}
