package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;

import java.text.MessageFormat;

/** A terminal Node representing variables. 
 * 
 */
public class ASTVarNode extends SimpleNode {
	/**
	 * This stays null until setVar is called. getName and getValue then return null instead of
	 * throwing.
	 */
	private Variable var = null;

	/**
	 * Constructs an ASTVarNode.
	 * 
	 * @param id not used by this class
	 */
	public ASTVarNode(int id) {
		super(id);
	}

	/**
	 * Get the name of this variable
	 * 
	 * @return The name of this variable
	 */
	public String getName() {
		return var==null ? null : var.getName();
	}

	/**
	 * Get the operator represented. Will always be null
	 */
	public Operator getOperator() {
		return null;
	}

	/**
	 * Get the PFMC represented by this node. Will always be null.
	 * 
	 * @return always null
	 */
	public PostfixMathCommandI getPFMC() {
		return null;
	}

	/**
	 * Get the value of this variable. This is just a convenience method for
	 * getVar().getValue() method.
	 * 
	 * @return the value of the variable
	 */
	public Object getValue() {
		// A null result means either no variable has been set or the variable's value is null. The
		// two cases cannot be told apart.
		return var==null ? null : var.getValue();
	}

	/**
	 * Gets the variable object represented by the node.
	 */
	public Variable getVar() {
		// Thread-safe evaluators use only this variable's name and read the value from their own
		// table.
		return var;
	}


	/** Visitor method implementing the visitor pattern */
	public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
		return visitor.visit(this,data);
	}

	/**
	 * Set the variable which this node represents
	 */
	public void setVar(Variable var) {
		this.var = var;
	}

	public String toString()
	{
		// The name is null here if setVar has not yet been called.
		return MessageFormat.format(
				JepMessages.getString("parser.ASTVarNode.Variable"),getName());
	}
}
