package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Switch using a numerical index with a default value.
 * <code>switchDefault(i,a1,a2,...,default)</code> evaluates the argument
 * selected by the index, starting at 1, or the last argument if the
 * index is past the other arguments.
 */
public class SwitchDefault extends PostfixMathCommand implements CallbackEvaluationI {
	private static final long serialVersionUID = 330L;


	public enum NullBehaviour {
		ERROR,RETURN_NULL
	}

	protected NullBehaviour nullBehaviour=NullBehaviour.ERROR;

	/**
	 * Creates a function with a variable number of arguments.
	 */
	public SwitchDefault() {
		super(-1);
	}
	
	public SwitchDefault(NullBehaviour nb) {
		super(-1);
		this.nullBehaviour = nb;
	}

	@Override
	public boolean checkNumberOfParameters(int n) {
		// The minimum is the index, one choice and the default.
		return n>2;
	}

	@Override
	public Object evaluate(Node node, Evaluator evaluator)
			throws EvaluationException {
		Object index = evaluator.eval(node.jjtGetChild(0));
		if(index==null && nullBehaviour==NullBehaviour.RETURN_NULL)
			return null;
		int n = node.jjtGetNumChildren();
		int i=asStrictInt(0, index);
		Node sel;
		// Any index at or past the default's position selects the default: with (i,a1,a2,d), i=2
		// gives a2 and i>=3 gives d.
		if (i >= n-1) {
			sel = node.jjtGetChild(n-1);
		} else if (i <= 0) {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("functions.IndexOutOfRangeMax"),
					getName(),i,node.jjtGetNumChildren()-1));
		} else
			sel = node.jjtGetChild(i);
		return evaluator.eval(sel);
	}

	public NullBehaviour getNullBehaviour() {
		return nullBehaviour;
	}


}
