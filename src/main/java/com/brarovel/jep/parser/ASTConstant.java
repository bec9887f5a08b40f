package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;

/** A terminal node to represent a constant. 
 * 
 */
public class ASTConstant extends SimpleNode {
	/**
	 * This stays null until setValue is called.
	 */
	private Object value;

	/**
	 * @param id -
	 *            not used by this class
	 */
	public ASTConstant(int id) {
		super(id);
	}

	/**
	 * Get the name of this node. Null for a constant
	 */
	public String getName() {
		// Constants carry no name, operator, PFMC or variable. Code that needs a name must test
		// for null.
		return null;
	}

	/**
	 * Get the operator represented by this node. Null for a constant.
	 * 
	 * @return always null
	 */
	public Operator getOperator() {
		return null;
	}

	/**
	 * Get the PFMC represented by this node. Null for a constant.
	 * 
	 * @return always null
	 */
	public PostfixMathCommandI getPFMC() {
		return null;
	}


	/**
	 * Get the value of this object
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Get the variable represented by the node. Null for a constant.
	 */
	public Variable getVar() {
		return null;
	}

	/**
	 * Visitor method.
	 */
	public Object jjtAccept(ParserVisitor visitor, Object data)
			throws JepException {
		// Dispatches to the visitor's overload for constants.
		return visitor.visit(this, data);
	}

	/**
	 * Set the value of this object.
	 * 
	 * @param value
	 *            The value of this object
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	public String toString() {
		// A null value prints as the text "null" after the prefix.
		return JepMessages.getString("parser.ASTConstant.Constant") + getValue();	
	}
}
