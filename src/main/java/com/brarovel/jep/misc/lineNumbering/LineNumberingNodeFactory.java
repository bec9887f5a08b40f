package com.brarovel.jep.misc.lineNumbering;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 *
 * This is a simple node factory that attaches line and column numbers to nodes as they are created.
 * It is used to associate parsed elements with line numbers and columns.
 *
 * Requires the use of the {@link LineNumberingShuntingYard} parser to update the current line and column
 * as ASTNodes are constructed.
 *
 *
 */
@SuppressWarnings("javadoc")
public class LineNumberingNodeFactory extends NodeFactory {

	/**
	 * Keys under which each node stores its line and column as hooks.
	 */
	static public enum Numbering implements Node.HookKey {
		LINENUMBER, COLUMNNUMBER;
	}

	private static final long serialVersionUID = 340L;

	/**
	 * Both stay -1 until setCurrentPosition is called, so nodes built before that carry -1 for
	 * line and column.
	 */
	int currentLine = -1;
	int currentColumn = -1;

	/**
	 * Does the actual node construction; every build method here delegates to it and then stamps
	 * the result.
	 */
	NodeFactory root;

	/**
	 * Default constructor.
	 */
	public LineNumberingNodeFactory() {
		// With no root given, a plain NodeFactory builds the nodes.
		root = new NodeFactory();
	}

	/**
	 * Constructor with initial root factory.
	 * @param root
	 */
	public LineNumberingNodeFactory(NodeFactory root) {
		this.root = root;
	}

	/**
	 * Get the column number of a parsed node.
	 * @param n
	 * @return the column number of a parsed node.
	 */
	public static int getColumn(Node n) {
		// The hook is stored as an Integer and unboxed here; if null comes back for a node that
		// was never stamped, unboxing throws NullPointerException.
		return (Integer) n.getHook(Numbering.COLUMNNUMBER);
	}

	/**
	 * Get the line number of a parsed node.
	 * @param n
	 * @return the line number of a parsed node.
	 */
	public static int getLineNumber(Node n) {
		return (Integer) n.getHook(Numbering.LINENUMBER);
	}

	/**
	 * Attaches the given line and column numbers to the node.
	 * @param n
	 * @param line
	 * @param col
	 */
	public static void setPosition(Node n, int line, int col) {
		n.setHook(Numbering.LINENUMBER, line);
		n.setHook(Numbering.COLUMNNUMBER, col);
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildConstantNode(com.brarovel.jep.parser.ASTConstant)
	 */
	@Override
	public ASTConstant buildConstantNode(ASTConstant  n) throws ParseException {
		// The root builds first and the stamp comes after. The stamp is whatever position was last
		// set, not a position read from the node itself.
		ASTConstant nn = root.buildConstantNode(n);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildConstantNode(com.brarovel.jep.Operator, com.brarovel.jep.parser.Node[])
	 */
	@Override
	public ASTConstant buildConstantNode(Operator op, Node... children)
	throws ParseException {
		ASTConstant nn = root.buildConstantNode(op, children);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildConstantNode(com.brarovel.jep.PostfixMathCommandI, com.brarovel.jep.parser.Node[])
	 */
	@Override
	public ASTConstant buildConstantNode(PostfixMathCommandI pfmc,
			Node... children) throws ParseException {
		ASTConstant nn = root.buildConstantNode(pfmc, children);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildConstantNode(java.lang.Object)
	 */
	@Override
	public ASTConstant buildConstantNode(Object val) throws ParseException {
		ASTConstant nn = root.buildConstantNode(val);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildFunctionNode(com.brarovel.jep.parser.ASTFunNode, com.brarovel.jep.parser.Node[])
	 */
	@Override
	public ASTFunNode buildFunctionNode(ASTFunNode n, Node... children)
	throws ParseException {
		ASTFunNode nn = root.buildFunctionNode(n, children);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildFunctionNode(java.lang.String, com.brarovel.jep.PostfixMathCommandI, com.brarovel.jep.parser.Node[])
	 */
	@Override
	public ASTFunNode buildFunctionNode(String name,
			PostfixMathCommandI pfmc, Node... children) throws ParseException {
		ASTFunNode nn = root.buildFunctionNode(name, pfmc, children);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildOperatorNode(com.brarovel.jep.Operator, com.brarovel.jep.parser.Node[])
	 */
	@Override
	public ASTOpNode buildOperatorNode(Operator op, Node... children)
	throws ParseException {
		ASTOpNode nn = root.buildOperatorNode(op, children);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildUnfinishedOperatorNode(com.brarovel.jep.Operator)
	 */
	@Override
	public ASTOpNode buildUnfinishedOperatorNode(Operator op) {
		// Unfinished operator nodes are stamped when created. The stamp is not updated when their
		// children are added later.
		ASTOpNode nn = root.buildUnfinishedOperatorNode(op);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildVariableNode(com.brarovel.jep.parser.ASTVarNode)
	 */
	@Override
	public ASTVarNode buildVariableNode(ASTVarNode n) throws ParseException {
		ASTVarNode nn = root.buildVariableNode(n);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;

	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildVariableNode(com.brarovel.jep.Variable)
	 */
	@Override
	public ASTVarNode buildVariableNode(Variable v) throws ParseException {
		ASTVarNode nn = root.buildVariableNode(v);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildVariableNode(java.lang.String)
	 */
	@Override
	public ASTVarNode buildVariableNode(String name) throws ParseException {
		ASTVarNode nn = root.buildVariableNode(name);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#buildVariableNodeCheckUndeclared(java.lang.String)
	 */
	@Override
	public ASTVarNode buildVariableNodeCheckUndeclared(String name) throws ParseException {
		ASTVarNode nn = root.buildVariableNodeCheckUndeclared(name);
		nn.setHook(Numbering.LINENUMBER, currentLine);
		nn.setHook(Numbering.COLUMNNUMBER, currentColumn);
		return nn;
	}


	/**
	 * @return the currentColumn
	 */
	public int getCurrentColumn() {
		return currentColumn;
	}

	/**
	 * @return the currentLine
	 */
	public int getCurrentLine() {
		return currentLine;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brarovel.jep.JepComponent#getLightWeightInstance()
	 */
	public JepComponent getLightWeightInstance() {
		// Only a lightweight copy of the root is carried over. The new factory starts at position
		// -1, not at this factory's current position.
		return new LineNumberingNodeFactory((NodeFactory) root.getLightWeightInstance());
	}

	/**
	 * @return the root factory
	 */
	public NodeFactory getRoot() {
		return root;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brarovel.jep.NodeFactory#init(com.brarovel.jep.Jep)
	 */
	public void init(Jep jep) {
		// Both need init, because the root does the building and this class only decorates.
		super.init(jep);
		root.init(jep);
	}

	/**
	 * Sets the current line and column numbers.
	 * @param currentLine 
	 * @param currentColumn 
	 */
	public void setCurrentPosition(int currentLine, int currentColumn) {
		// Every node built after this call gets this position until it is set again.
		this.currentLine = currentLine;
		this.currentColumn = currentColumn;
	}

}
