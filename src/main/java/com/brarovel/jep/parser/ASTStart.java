package com.brarovel.jep.parser;

import com.brarovel.jep.Operator;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;

/**
 * The node {@link JccParser#continueParse()} returns for an empty statement,
 * such as the second of <code>a;;b</code>. It has no children and no value;
 * {@link StandardParser} skips it. It cannot be visited: the inherited
 * <code>jjtAccept</code> throws.
 */
public class ASTStart extends SimpleNode {

	/**
	 * @param id the node id, {@link JccParserTreeConstants#JJTSTART} when built by the parser
	 */
	public ASTStart(int id) {
		super(id);
	}

	/**
	 * @return always null
	 */
	public String getName() {
		return null;
	}

	/**
	 * @return always null
	 */
	public Operator getOperator() {
		return null;
	}

	/**
	 * @return always null
	 */
	public PostfixMathCommandI getPFMC() {
		return null;
	}

	/**
	 * @return always null
	 */
	public Object getValue() {
		return null;
	}

	/**
	 * @return always null
	 */
	public Variable getVar() {
		return null;
	}

	public String toString() {
		return JccParserTreeConstants.jjtNodeName[JccParserTreeConstants.JJTSTART];
	}
}
