package com.brarovel.jep;

import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;

/**
 * Visitor for parse trees. Each node type calls the matching method from its
 * <code>jjtAccept</code> method.
 */
public interface ParserVisitor {

	public Object visit(ASTFunNode node, Object data) throws JepException;

	public Object visit(ASTOpNode node, Object data) throws JepException;

	public Object visit(ASTVarNode node, Object data) throws JepException;

	public Object visit(ASTConstant node, Object data) throws JepException;
}
