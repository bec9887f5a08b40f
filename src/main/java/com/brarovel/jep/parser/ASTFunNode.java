package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;

import java.text.MessageFormat;

/** 
 * A node representing a function, holding its name and the PFMC to execute.
 */ 
public class ASTFunNode extends SimpleNode {
	private String name;
	/**
	 * This is protected so ASTOpNode can fill it from its operator without calling setFunction.
	 */
	protected PostfixMathCommandI pfmc;

	/**
	 * The name and the PFMC are both null until setFunction is called.
	 */
	public ASTFunNode(int id) {
		super(id);
	}

	/**
	 * Get the name of this function.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get the operator represented by the node. Will always be null
	 * 
	 * @return always null
	 */
	public Operator getOperator() {
		return null;
	}

	/**
	 * Get the PFMC to be executed.
	 */
	public PostfixMathCommandI getPFMC() {
		// This returns null before setFunction. An instanceof test on the result is then false.
		return pfmc;
	}

	/**
	 * Get the value of this node. Always null.
	 * 
	 * @return always null
	 */
	public Object getValue() {
		return null;
	}

	/**
	 * Get the variable represented by this node. Will always be null.
	 * 
	 * @return always null
	 */
	public Variable getVar() {
		return null;
	}

	public Object jjtAccept(ParserVisitor visitor, Object data)
			throws JepException {
		return visitor.visit(this, data);
	}

	/**
	 * Set the function to be executed.
	 */
	public void setFunction(String name, PostfixMathCommandI pfmc) {
		// Name and PFMC are set together, so they always describe the same function.
		this.name = name;
		this.pfmc = pfmc;
	}

	public String toString() {
		// The name is null here if setFunction has not yet been called.
		return MessageFormat.format(
				JepMessages.getString("parser.ASTFunNode.Function"), name);
	}
}
