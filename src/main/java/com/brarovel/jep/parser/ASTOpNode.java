package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParserVisitor;

import java.text.MessageFormat;

/** 
 * A wrapper for operators.  
 */
public class ASTOpNode extends ASTFunNode 
{
	/**
	 * getName and toString dereference this, so setOperator must be called before either of them.
	 */
	private Operator operator = null;

	/**
	 * @param id not used by this class 
	 */
	public ASTOpNode(int id) {
		super(id);
	}

	/**
	 * Gets the name of the operator represented. This is just a wrapper for
	 * getOperator().getName()
	 */
	public String getName()
	{
		return operator.getName();
	}
	/**
	 * Get the operator represented
	 */
	public Operator getOperator() {
		return operator;
	}

	/**
	 * visitor pattern
	 */
	public Object jjtAccept(ParserVisitor visitor, Object data) throws JepException {
		return visitor.visit(this,data);
	}

	/**
	 * Sets the operator which this node represents
	 */
	public void setOperator(Operator operator) {
		this.operator = operator;
		// The PFMC is taken from the operator when it is set here, so getPFMC returns that
		// command.
		this.pfmc = operator.getPFMC();
	}

	public String toString()
	{
		return MessageFormat.format(
				JepMessages.getString("parser.ASTOpNode.Operator"),operator.getName());	
	}
}
