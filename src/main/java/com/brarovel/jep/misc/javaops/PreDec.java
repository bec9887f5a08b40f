package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Decrements the variable and gives its new value, as <code>--x</code>.
 * The operand must be a variable holding a number; the new value is a Double.
 */
public class PreDec extends AbstractInc {
	private static final long serialVersionUID = 350L;

	@Override
	public Object evaluate(Node node, Evaluator ev) throws EvaluationException {
		Variable var = getVar(node);
		double val = getVal(var);
		double newVal = val - 1;
		if (!var.setValue(newVal))
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("functions.AttemptToSetValueOfAConstantVariable"), getName(), var.getName()));
		return newVal;
	}
}
