package com.brarovel.jep.parser;

/**
 * Ids of the node types of parse trees, as returned by {@link Node#getId()}.
 * {@link com.brarovel.jep.NodeFactory} builds the operator, variable,
 * function and constant nodes with these ids; {@link JccParser} builds
 * {@link ASTStart} nodes for empty statements.
 */
public interface JccParserTreeConstants {

	/** {@link ASTStart}: an empty statement. */
	int JJTSTART = 0;
	/** Not a node type; kept so that the ids below keep their values. */
	int JJTVOID = 1;
	/** {@link ASTOpNode} */
	int JJTOPNODE = 2;
	/** {@link ASTVarNode} */
	int JJTVARNODE = 3;
	/** {@link ASTFunNode} */
	int JJTFUNNODE = 4;
	/** {@link ASTConstant} */
	int JJTCONSTANT = 5;

	/** Names of the node types, indexed by id. */
	String[] jjtNodeName = {
		"Start",
		"void",
		"OpNode",
		"VarNode",
		"FunNode",
		"Constant",
	};
}
