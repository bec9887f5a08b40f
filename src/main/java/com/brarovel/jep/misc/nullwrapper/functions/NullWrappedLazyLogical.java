package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.Node;

/**
 * As for NullWrappedPfmc but for a {@link com.brarovel.jep.functions.LazyLogical} function.
 * This just requires overriding the {@link #evaluate(Node, Evaluator)} method.
 * 
 *
 */

public class NullWrappedLazyLogical extends PostfixMathCommand implements CallbackEvaluationI, NullWrappedFunctionI {

	/** And */
	public static final int AND = 0;
	/** Or */
	public static final int OR = 1;

	/**
	 * Serial version for this class.
	 */
	private static final long serialVersionUID = 350L;

	/** The id number, either AND or OR */
	protected int id;
	/** Whether numbers are allowed as well as boolean values */
	protected boolean allowNumbers = true;

	/**
	 * Constructor
	 * 
	 * @param id should be AND or OR
	 */
	public NullWrappedLazyLogical(int id) {
		super();
		this.id = id;
		numberOfParameters = 2;
	}

	/**
	 * Constructor
	 * 
	 * @param id            should be AND or OR
	 * @param allowNumbers  whether numbers are allowed as well as boolean values
	 */
	public NullWrappedLazyLogical(int id, boolean allowNumbers) {
		super();
		this.id = id;
		numberOfParameters = 2;
		this.allowNumbers = allowNumbers;
	}

	public Object evaluate(Node node, Evaluator eval) throws EvaluationException {
		// first is 1 when the left operand evaluated to null and 0 otherwise. A null left keeps b1
		// false.
		byte first;
		boolean b1 = false, b2 = false;
		{
			Object cret = eval.eval(node.jjtGetChild(0));
			if (cret == null) {
				first = 1;
			} else {
				first = 0;
				if (cret instanceof Boolean) {
					b1 = ((Boolean) cret).booleanValue();
				} else if (allowNumbers && cret instanceof Number) {
					// Any number other than 0.0 counts as true; NaN also counts as true, because
					// NaN != 0.0.
					if (((Number) cret).doubleValue() != 0.0)
						b1 = true;
				} else {
					throw new IllegalParameterException(this, 0, allowNumbers ? JepMessages
							.getString("functions.ANumberOrBoolean") : JepMessages
							.getString("functions.ABoolean"), cret);
				}
			}
		}
		// do the easy evaluation first
		switch (this.id) {
		case AND:
			// AND only short-circuits on a known false. A null left still evaluates the right,
			// because a false right can decide the result.
			if (!b1 && first == 0)
				return Boolean.FALSE;
			break;
		case OR:
			if (b1)
				return Boolean.TRUE;
			break;
		}

		{
			Object cret = eval.eval(node.jjtGetChild(1));
			// if second parameter is null
			if (cret == null) {
				return null;
			}
			if (cret instanceof Boolean) {
				b2 = ((Boolean) cret).booleanValue();
			} else if (allowNumbers && cret instanceof Number) {
				if (((Number) cret).doubleValue() != 0.0)
					b2 = true;
			} else {
				throw new IllegalParameterException(this, 1, allowNumbers ? JepMessages
						.getString("functions.ANumberOrBoolean") : JepMessages
						.getString("functions.ABoolean"), cret);
			}
		}
		// combine both values; a null first value gives null unless the second decides the result
		switch (this.id) {
		// Examples: null AND false gives FALSE; null AND true gives null; true AND true gives
		// true.
		case AND:
			if (!b2)
				return Boolean.FALSE;
			if (first == 0) {
				return b1;
			}
			return null;
		// Examples: null OR true gives TRUE; null OR false gives null; false OR false gives false.
		case OR:
			if (b2)
				return Boolean.TRUE;
			if (first == 0) {
				return b1;
			}
			return null;
		}
		// only reached when id is neither AND nor OR
		return b2;
	}

	public PostfixMathCommandI getRoot() {
		return this;
	}

}
