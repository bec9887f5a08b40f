package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.misc.javaops.AbstractInc;
import com.brarovel.jep.parser.Node;

/**
 * As for NullWrappedPfmc but for a class extending
 * {@link com.brarovel.jep.misc.javaops.AbstractInc AbstractInc}.
 * This only requires overriding the {@link #evaluate(Node, Evaluator)} method.
 * 
 */
public class NullWrappedAbstractInc extends AbstractInc implements NullWrappedFunctionI {

	private static final long serialVersionUID = 350L;

	/** The function being wrapped */
	AbstractInc root;

	/**
	 * Constructor specifying the wrapped function
	 * 
	 * @param root the wrapped function
	 */
	public NullWrappedAbstractInc(AbstractInc root) {
		this.root = root;
	}

	/**
	 * Null-wrapping is done on the node's variable rather than on evaluated arguments.
	 */
	@Override
	public Object evaluate(Node node, Evaluator eval) throws EvaluationException {
		// When the variable holds null, the wrapped increment never runs, the variable is left
		// unchanged, and the expression yields null.
		if((getVar(node)).getValue()==null) {
			return null;
		} else {
			return root.evaluate(node, eval);
		}
	}

	public AbstractInc getRoot() {
		return root;
	}

	/**
	 * The name is set on both objects so that the wrapped increment reports under the same name as
	 * the wrapper.
	 */
	@Override
	public void setName(String name) {
		root.setName(name);
		super.setName(name);
	}
}
