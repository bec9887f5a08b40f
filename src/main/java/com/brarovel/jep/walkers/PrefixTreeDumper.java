package com.brarovel.jep.walkers;

import com.brarovel.jep.JepException;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.PrintStream;

/**
 * Debugging visitor that prints the details of each node visited.
 * By default prints to System.out.
 */
public class PrefixTreeDumper extends PrefixTreeWalker {
  PrintStream out=null;
	
	/**
	 * Writes to System.out.
	 */
	public PrefixTreeDumper() { out=System.out; }
	
	/**
	 * @param os the stream to write to
	 */
	public PrefixTreeDumper(PrintStream os) {
	  out = os;
	}
	
	/**
	 * Dumps the tree to the output stream
	 * @param node the node to display
	 * @throws JepException on any error
	 */
	public void dump(Node node) throws JepException
	{
		walk(node);
	}
	
	protected void output(Node node, int level)
	{
		// One space of indent per level. The root at level 0 is printed flush left and its
		// children with one space.
		for (int i = 0; i < level; ++i) {
			out.print(' ');
		}
		// Prints the node's toString, one node per line, each parent before its children.
		out.println(node);
	}
	
	/**
	 * Displays the constant with indent according to its depth.
	 */
	@Override
	protected void visit(ASTConstant node, int c, int level)   {
		output(node,level);
	}

	/**
	 * Displays the node with indent according to its depth.
	 */
	@Override
	protected void visit(ASTFunNode node, int c, int level)   {
		output(node,level);		
	}

	/**
	 * Displays the operator with indent according to its depth.
	 */

	@Override
	protected void visit(ASTOpNode node, int c, int level)  {
		output(node,level);			
	}

	/**
	 * Displays the node with indent according to its depth.
	 */
	@Override
	protected void visit(ASTVarNode node, int c, int level)  {
		output(node,level);			
	}

}
