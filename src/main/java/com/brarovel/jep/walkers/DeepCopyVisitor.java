package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * Walks the expression and create a copy of each node.
 * The method deepCopy should be used in preference to visit or visitNode.
 */
public class DeepCopyVisitor extends DoNothingVisitor {
  private static final long serialVersionUID = 340L;

  public DeepCopyVisitor() {
  }

  /**
   * @param j the Jep instance supplying the components
   */
  public DeepCopyVisitor(Jep j) {
    super(j);
  }

  /**
   * Make a copy of the passed in node, returning an equivalent node.
   * This is a convenience method which calls visitNode and also converts
   * the JepException to a ParseException if one is thrown.
   * 
   * @param node Node to visit
   * @return A copy of the passed in node
   * @throws ParseException if an error occurs.
   */
  public Node deepCopy(Node node) throws ParseException {
    try {
      // The null data argument is passed unchanged to every visit call; the copy does not use it.
      return visitNode(node, null);
    }
    catch(ParseException t) {
      // ParseException is a JepException, so it must be caught first; it passes through unwrapped,
      // while other JepExceptions are wrapped below.
      throw t;
    }
    catch(JepException t) {
      throw new ParseException(t);
    }
  }

  /**
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTConstant, java.lang.Object)
   */
  @Override
  public Object visit(ASTConstant node, Object data) throws JepException {
    // Leaves go through the node factory instead of being returned as they are, as the base class
    // does.
    return  nf.buildConstantNode(node);
  }

  /**
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTFunNode, java.lang.Object)
   */
  @Override
  public Object visit(ASTFunNode node, Object data) throws JepException {
    Node[] nc = visitChildren(node, data);
    return nf.buildFunctionNode(node,nc);
  }

  /**
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTOpNode, java.lang.Object)
   */
  @Override
  public Object visit(ASTOpNode node, Object data) throws JepException {
    Node[] nc = visitChildren(node, data);
    // Unlike the base class, a new operator node is always built, even when no child changed, so
    // no operator node of the source is reused.
    return nf.buildOperatorNode(node.getOperator(), nc);
  }

  /**
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTVarNode, java.lang.Object)
   */
  @Override
  public Object visit(ASTVarNode node, Object data) throws JepException {
    return nf.buildVariableNode(node);
  }

}
