/*
 * Picks one argument of switch(i,a1,a2,...) by a 1-based index and evaluates only that branch
 * through the evaluator callback, so the other branches are never computed. Child 0 is the index,
 * and nullBehaviour decides whether a null index returns null before integer conversion.
 */
package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Replacement for Case using a numerical index.
 * <code>switch(i,a1,a2,...)</code> evaluates only the argument
 * selected by the index, starting at 1.
 */
public class Switch extends PostfixMathCommand implements CallbackEvaluationI {
	private static final long serialVersionUID = 330L;

	public enum NullBehaviour {
		ERROR,RETURN_NULL
	}

	
	NullBehaviour nullBehaviour=NullBehaviour.ERROR;
	
	/**
	 * Creates a function with a variable number of arguments.
	 */
	public Switch() {
		super(-1);
	}
	
	public Switch(NullBehaviour nb) {
		super(-1);
		nullBehaviour = nb;
	}

	@Override
	public boolean checkNumberOfParameters(int n) {
		// At least the index and one branch are needed.
		return n>=2;
	}

	@Override
	public Object evaluate(Node node, Evaluator evaluator) throws EvaluationException {
		Object index = evaluator.eval(node.jjtGetChild(0));
		if(index==null && nullBehaviour==NullBehaviour.RETURN_NULL)
			return null;
		int i=asStrictInt(0, index);
		// The child count includes the index, so valid i runs from 1 to n-1: for switch(2,x,y,z) n
		// is 4, i=2 evaluates y, and i=4 or i=0 throws, reporting a maximum of 3.
		if (i >= node.jjtGetNumChildren() || i <= 0) {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("functions.IndexOutOfRangeMax"),
					getName(),i,node.jjtGetNumChildren()-1));
		}
		return evaluator.eval(node.jjtGetChild(i));
	}

	public NullBehaviour getNullBehaviour() {
		return nullBehaviour;
	}


}
