package com.brarovel.jep.walkers;

import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.Stack;

/** 
 * Base class for visitor classes that examine an expression tree using depth first
 * traversal.  The {@link #walk(Node)} method walks the visitor over the tree, calling the
 * {@link #visit(ASTVarNode, int, int)} and {@link #visit(ASTOpNode, int, int)} methods
 * when the node is reached.  
 */

public abstract class PrefixTreeWalker {
	
	int depth;
	/**
	 * Reused across walks and cleared at the start of each, so one walker instance runs one walk
	 * at a time.
	 */
	Stack<NodeIndex> s = new Stack<NodeIndex>();

	/**
	 * 
	 * The appropriate visit method is called for the node, based on its type.
	 * @param node the node to visit
	 * @param children the number of children yet to be visited
	 * @param depth of the visited node (distance from root)
	 * @throws JepException on any error
	 */
	private void visit(Node node, int children, int depth)  throws JepException{
		if (node instanceof ASTConstant) {
			visit((ASTConstant) node, children, depth);
		} else if (node instanceof ASTVarNode)
			visit((ASTVarNode) node, children, depth);
		else if (node instanceof ASTOpNode)
			visit((ASTOpNode) node, children, depth);
		else if(node instanceof ASTFunNode) {
			visit((ASTFunNode) node, children, depth);
		} else
			throw new JepException(MessageFormat.format(JepMessages.getString("IllegalNodeTypeEncountered"),node.getClass().getSimpleName()));
	}
	
	/** Visit method called when a node is reached, before its children.
	 * @param node the node
	 * @param numberChildren the number of children which have <b>not</b> been visited.  
	 * @param level the depth in the tree (by definition greater than parent)
	 * @throws JepException on any error
	 */
	abstract protected void visit(ASTConstant node, int numberChildren, int level)  throws JepException;
	
	/** Visit method called when a node is reached, before its children.
	 * @param node the node
	 * @param numberChildren the number of children which have <b>not</b> been visited.  
	 * @param level the depth in the tree (by definition greater than parent)
	 * @throws JepException on any error
	 */
	abstract protected void visit(ASTFunNode node, int numberChildren, int level)  throws JepException;

	/** Visit method called when a node is reached, before its children.
	 * @param node the node
	 * @param numberChildren the number of children which have <b>not</b> been visited.  
	 * @param level the depth in the tree (by definition greater than parent)
	 * @throws JepException on any error
	 */
	abstract protected void visit(ASTOpNode node, int numberChildren, int level)  throws JepException;

	/** Visit method called when a node is reached, before its children.
	 * @param node the node
	 * @param numberChildren the number of children which have <b>not</b> been visited.  
	 * @param level the depth in the tree (by definition greater than parent)
	 * @throws JepException on any error
	 */
	abstract protected void visit(ASTVarNode node, int numberChildren, int level)  throws JepException;

	/** Walk the tree rooted at node.
	 * @param node the node to start walking
	 * @throws JepException on any error
	 */
	public void walk(Node node) throws JepException 
	{
		s.clear();
		// The root is visited here at depth 0, before the loop, so the loop only ever visits
		// children.
		visit(node, node.jjtGetNumChildren(), 0);
		// Children of the root are at depth 1. For a+b*c: + is at 0, a and * at 1, b and c at 2.
		depth = 1;
		s.push(new NodeIndex(node));
		while (!s.isEmpty()) {
			NodeIndex ni = s.peek();
			Node next = ni.getNext();
			if(next!=null) {
				int numberChildren = next.jjtGetNumChildren();
				// Pre-order: a node is visited before it is pushed, so its children come after it.
				visit(next,numberChildren,depth);
				// Leaves are never pushed, so depth rises only for nodes with children.
				if(numberChildren>0) {
					depth++;
					s.push(new NodeIndex(next));
				}
			} else {
				// at the end of a tree level.
				depth--;
				s.pop();
			}
		}

	}
	
	static class NodeIndex {
		Node n;
		int pos,max;		
		
		public NodeIndex(Node n) {
			this.n = n;
			pos = -1;
			max = n.jjtGetNumChildren();			
		}	
		
		public Node getNext() {
			pos++;
			if(pos>=max) return null;
			return n.jjtGetChild(pos);
		}
		
		@Override
		public String toString() {
			return n.toString() + "\t" + max + "\t" + pos;			
		}
		
	}

}
