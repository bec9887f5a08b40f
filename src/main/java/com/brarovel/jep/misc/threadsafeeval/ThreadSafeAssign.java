/*
 * Evaluates a two-child assignment node: it computes the right child, then stores the result in
 * the left child, either a variable or a function implementing LValueI, and returns that value.
 * With a ThreadSafeEvaluator, the variable is looked up by name in that evaluator's own table and
 * added if absent, instead of using the Variable bound to the parse node.
 */
package com.brarovel.jep.misc.threadsafeeval;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.Assign;
import com.brarovel.jep.functions.LValueI;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/** Sets the values of a {@link Variable} object.
  * When used with a {@link ThreadSafeEvaluator} the variable is looked up
  * in the evaluator's own variable table.
  */ 
public class ThreadSafeAssign extends Assign {
	private static final long serialVersionUID = 350L;

	@Override
	public Object evaluate(Node node, Evaluator ev)
			throws EvaluationException {

		if (node.jjtGetNumChildren() != 2) {
			String msg = MessageFormat.format(
					JepMessages.getString(
							"functions.IncorrectNumberOfArgumentsExpected"),
					getName(), 2);
			throw new EvaluationException(msg);
		}

		// The right side is evaluated before the left is checked, so errors in the value surface
		// even when the left is not assignable.
		Object value = ev.eval(node.jjtGetChild(1));

		Node varNode = node.jjtGetChild(0);
		if (varNode instanceof ASTVarNode) {
			Variable var = ((ASTVarNode) varNode).getVar();
			if(ev instanceof ThreadSafeEvaluator)
			{
				var = ((ThreadSafeEvaluator)ev).getVariable(var.getName());
			}
			// setValue returning false means the variable is constant.
			if (!var.setValue(value)) {
				String msg = MessageFormat.format(
						JepMessages.getString(
								"functions.AttemptToSetValueOfAConstantVariable"),
						getName(), var.getName());
				throw new EvaluationException(msg);
			}
			return value;
		} else if (varNode instanceof ASTFunNode) {
			ASTFunNode fn = (ASTFunNode) varNode;
			if(fn.getPFMC() instanceof LValueI) {
				LValueI lvf = ((LValueI) fn.getPFMC());
				lvf.set(ev, varNode, value);
				return value;
			}
		}
		
		// Reached when the left child is neither a variable nor an LValueI function, for example a
		// constant.
		String msg = MessageFormat.format(
				JepMessages.getString(
						"functions.AssignmentShouldHaveAnLValue"),
				getName(), varNode.toString());
		throw new EvaluationException(msg);
	}
}
