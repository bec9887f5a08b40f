package com.brarovel.jep.misc.threadsafeeval;

import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.Ele;
import com.brarovel.jep.parser.ASTVarNode;

/**
 * Element access function which, when used with a {@link ThreadSafeEvaluator},
 * looks up variables in the evaluator's own variable table.
 **/
public class ThreadSafeEle extends Ele {
	private static final long serialVersionUID = 350L;

	@Override
	protected Variable getVariable(Evaluator ev, ASTVarNode varNode) {
		Variable var = varNode.getVar();
		// Only a ThreadSafeEvaluator has its own table. Any other evaluator uses the Variable
		// stored in the node.
		if(ev instanceof ThreadSafeEvaluator)
		{
			return ((ThreadSafeEvaluator)ev).getVariable(var.getName());
		}
		return var;
	}
}
