package com.brarovel.jep.walkers;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.VariableTable;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Base class for ParserVisitor implementations. This class defines
 * two basic functions. All abstract ParseVisitor methods are
 * implemented, which can be overwritten in derived sub-classes.
 * Secondly this provides access to all the key JEP components,
 * without each sub-class having to duplicate this functionality.
 */
public class DoNothingVisitor implements ParserVisitor, JepComponent {

  private static final long serialVersionUID = 340L;

  /**
   * These five stay null until myInit runs, from the Jep constructor or init; any visit that
   * builds nodes through nf fails before then.
   */
  protected Jep jep;
  protected FunctionTable ft;
  protected NodeFactory nf;
  protected OperatorTableI ot;
  protected VariableTable vt;

  /**
   * Default constructor, requires initialisation by calling init(Jep).
   * Methods and ParserVisitor implementations will generate NullPointerExceptions
   * until init() is called.
   */
  public DoNothingVisitor() {
  }

  /**
   * Initialising constructor sets the Jep to be used.
   */
  public DoNothingVisitor(Jep j) {
    myInit(j);
  }

  /**
   * Later calls to init replace every component, so a visitor can be pointed at another Jep.
   */
  private void myInit(Jep j) {
    jep = j;
    ft = j.getFunctionTable();
    nf = j.getNodeFactory();
    ot = j.getOperatorTable();
    vt = j.getVariableTable();
  }

  /**
   * Utility method used by implementers to determine if children have changed
   * when a node is processed
   */
  protected boolean childrenHaveChanged(Node parent, Node[] newChildren) {
    // A different child count always counts as a change, before any element is compared.
    if (parent.jjtGetNumChildren() != newChildren.length) {
      return true;
    }
    boolean haveChanged = false;
    for (int i = 0; i < parent.jjtGetNumChildren(); i++) {
      // Identity, not equals. A newly built child that is equal to the old one still marks the
      // parent as changed. Returning the same child instances keeps the original parent.
      if (parent.jjtGetChild(i) != newChildren[i]) {
        haveChanged = true;
      }
    }
    return haveChanged;
  }

  /**
   * If a child has changed a new parent is created 
   * (by the node factory of the containing node). 
   * If none of the children have changed the parent is returned.
   */
  protected Node copyChildrenIfNeeded(Node parent, Node[] newChildren) throws JepException {
    if (!childrenHaveChanged(parent, newChildren)) {
      return parent;  // no change
    } else { // a change
      Node np;
      // Operator nodes are also function nodes, so ASTOpNode is tested first. Any other parent is
      // cast to ASTFunNode; a leaf reaches the cast only if given a non-empty array.
      if (parent instanceof ASTOpNode) 
        np= nf.buildOperatorNode(((ASTOpNode) parent).getOperator(), newChildren);
      else
        np = nf.buildFunctionNode((ASTFunNode)parent,newChildren);
      return np;
    }
  }

  /**
   * Returns the function table used. Can be used to add new functions
   * which will then be available during processing.
   */
  public FunctionTable getFunctionTable() {
    return ft;
  }

  /**
   * Returns this instance.
   */
  public JepComponent getLightWeightInstance() {
    // Callers of the lightweight instance share this visitor and its components.
    return this;
  }

  /**
   * Returns the node factory used.
   */
  public NodeFactory getNodeFactory() {
    return nf;
  }

  /**
   * Returns the operator table used.
   * Can be used to add new operators
   * which will then be available during processing.
   */
  public OperatorTableI getOperatorTable() {
    return ot;
  }

  /**
   * Returns the variable table used. Can be used to add new variables
   * which will then be available during visiting.
   */
  public VariableTable getVariableTable() {
    return vt;
  }


  /**
   * Default initialisation sets and retrieves all the common components.
   * @param j the jep to initialise the visitor for
   */
  public void init(Jep j) {
    myInit(j);
  }


  /**
   * Convenience method to visit a node with a null data 
   * parameter and returns a node. Can be overriden in the unlikely
   * event that a derived class does not return a node. 
 * @param node to be visited
 * @throws JepException on any error
 * @return The new node
 */
  public Node visit(Node node) throws JepException {
    return visitNode(node, null);
  }

  /**
   * Override and return the node.
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTConstant, java.lang.Object)
   */
  public Object visit(ASTConstant node, Object data) throws JepException {
    return node;
  }

  /**
   * Visits the children, and copies this node if a child has changed.
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTFunNode, java.lang.Object)
   */
  public Object visit(ASTFunNode node, Object data) throws JepException {
    Node[] nc = visitChildren(node, data);
    return copyChildrenIfNeeded(node, nc);
  }

  /**
   * Visits the children, and copies this node if a child has changed.
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTOpNode, java.lang.Object)
   */
  public Object visit(ASTOpNode node, Object data) throws JepException {
    Node[] nc = visitChildren(node, data);
    return copyChildrenIfNeeded(node, nc);
  }

  /**
   * Override and return the node.
   * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTVarNode, java.lang.Object)
   */
  public Object visit(ASTVarNode node, Object data) throws JepException {
    return node;
  }

  /**
   * Visits all children of a node.
   */
  protected Node[] visitChildren(Node node, Object data) throws JepException {
    int n = node.jjtGetNumChildren();
    // One slot per child, in child order; childrenHaveChanged compares by position and relies on
    // this.
    Node[] rn = new Node[n];
    for (int i = 0; i < n; i++) {
      rn[i] = visitNode(node.jjtGetChild(i), data);
    }
    return rn;
  }


  /**
   * Calls the appropriate visitor method.
   * @param node the node to visit
   * @throws JepException on any error
   * @param data used as a data carrier
   * @return the node returned by the visitor method for this node type.
   * It is the implementors responsibility to ensure 
   * that the visit methods return nodes.
   */
  public Node visitNode(Node node, Object data) throws JepException {
    // ASTOpNode must be checked before ASTFunNode, or operators would be dispatched to the
    // function visit.
    if (node instanceof ASTConstant)
      return (Node) visit((ASTConstant) node, data);
    else if (node instanceof ASTVarNode)
      return (Node) visit((ASTVarNode) node, data);
    else if (node instanceof ASTOpNode)
      return (Node) visit((ASTOpNode) node, data);
    else if (node instanceof ASTFunNode)
      return (Node) visit((ASTFunNode) node, data);
    else
      throw new JepException(MessageFormat.format(JepMessages.getString("IllegalNodeTypeEncountered"),node.getClass().getSimpleName()));
  }

}
