package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;

/**
 * A node of a parse tree. The <code>jjt</code> methods build and walk the
 * tree; the getters give what the node represents and return null where it
 * does not apply (a constant has no name, a variable no operator, and so on).
 * Hooks attach extra data to a node under a {@link HookKey}.
 */
public interface Node {

	/**
	 * Marker interface for the keys of hooks, typically enums.
	 */
	public interface HookKey {
	}

	/** Called when the node is opened, before children are added. */
	public void jjtOpen();

	/** Called after all the children have been added. */
	public void jjtClose();

	/**
	 * @param n the parent of this node
	 */
	public void jjtSetParent(Node n);

	/**
	 * Adds a child at the given index.
	 * @param n the child
	 * @param i the index
	 */
	public void jjtAddChild(Node n, int i);

	/**
	 * @param i the index of a child
	 * @return the child
	 */
	public Node jjtGetChild(int i);

	/** @return the number of children */
	public int jjtGetNumChildren();

	/**
	 * Calls the visitor method for this node type.
	 * @param visitor the visitor
	 * @param data data passed to the visitor
	 * @return the result of the visitor method
	 * @throws JepException from the visitor
	 */
	public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException;

	/** @return the id of the node type */
	public int getId();

	/** @return the children, for use in an enhanced for loop */
	public Iterable<Node> children();

	/**
	 * @param key the key
	 * @return the hook stored under the key, or null
	 */
	public Object getHook(HookKey key);

	/**
	 * Stores a hook under a key, replacing any stored before.
	 * @param key the key
	 * @param value the value
	 * @return the value stored before, or null
	 */
	public Object setHook(HookKey key, Object value);

	/** @return the name of the function, operator or variable */
	public String getName();

	/** @return the operator of an operator node */
	public Operator getOperator();

	/** @return the function of a function or operator node */
	public PostfixMathCommandI getPFMC();

	/** @return the value of a constant or variable node */
	public Object getValue();

	/** @return the variable of a variable node */
	public Variable getVar();
}
