package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.If;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;

/**
 * As for NullWrappedPfmc but for a {@link If} function.
 * This just requires overriding the {@link #evaluate(Node, Evaluator)} method.
 * 
 *
 */
public class NullWrappedIf extends If implements NullWrappedFunctionI {

	private static final long serialVersionUID = 340L;

	public NullWrappedIf() {
		super();
	}

	public NullWrappedIf(Object defaultVal) {
		super(defaultVal);
	}

	
	public Object evaluate(Node node, Evaluator eval) throws EvaluationException {
		int no = node.jjtGetNumChildren();

		if (!checkNumberOfParameters(no)) {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("functions.IncorrectNumberOfArguments"), getName(), no));
		}

		// A null condition returns null before either branch is evaluated, so neither branch runs.
		Object condition = eval.eval(node.jjtGetChild(0));
		if (condition == null)
			return null;

		Node resultNode;

		// For a Boolean condition, true selects child 1 and false selects child 2.
		if (condition instanceof Boolean) {
			if (((Boolean) condition).booleanValue()) {
				resultNode = node.jjtGetChild(1);
			} else {
				resultNode = node.jjtGetChild(2);
			}
		} else {
			// condition is not a boolean
			// check for a 'true' or 'false' value
			// if out of range for a default fill in exception
			double ret;
			// For a Complex condition only the real part is tested.
			if (condition instanceof Complex) {
				ret = ((Complex) condition).re();
			} else if (condition instanceof Number) {
				ret = ((Number) condition).doubleValue();
				// unlike other functions NaN here returns NaN
				if (Double.isNaN(ret)) {
					return Double.valueOf(ret);
				}
			} else {
				throw new EvaluationException(
						MessageFormat
								.format(
										JepMessages
												.getString("functions.If.ConditionMustBeBooleanOrNumber"),
										getName(), condition.toString()));
			}
			// A positive value selects child 1.
			if (ret > 0) {
				resultNode = node.jjtGetChild(1);
			} else {
				// With two arguments a non-positive condition returns falseValue. With three,
				// child 2 is used. With four, a negative value uses child 2 and exactly zero uses
				// child 3.
				if (no == 2)
					return falseValue;
				else if (no == 3 || ret < 0) {
					resultNode = node.jjtGetChild(2);
				} else {
					resultNode = node.jjtGetChild(3);
				}
			}
		}

		return eval.eval(resultNode);
	}

	public PostfixMathCommandI getRoot() {
		return this;
	}

}
