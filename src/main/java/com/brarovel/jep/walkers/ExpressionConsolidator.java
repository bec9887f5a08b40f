package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts expressions so that operators that are commutative and associative
 * are placed in a single tree, with all the operands as the leaves.
 *
 * An expression such as:
 * <pre> a*b*f+c+e</pre>
 * would be converted to:
 * <pre>+(*(a,b,f),c,e)</pre>
 *  
 * All occurances of the operators specifed in the list ops are 
 * collected returned within the same node.  The order of the operands
 * is preserved.
 */
public class ExpressionConsolidator extends DeepCopyVisitor {
	private static final long serialVersionUID = 340L;

	protected List<Operator> ops;
	/**
	 * Creates a consolidator for the addition and multiplication operators.
	 * @param j the Jep instance supplying the components
	 */
	public ExpressionConsolidator(Jep j) {
		super(j);
		// The list may hold duplicates; contains only checks presence, so a repeated operator has
		// no further effect.
		ops = new ArrayList<Operator>();
		ops.add(ot.getAdd());
		ops.add(ot.getMultiply());
	}
	
	/**
	 * 
	 * @param op the operator to consolidate
	 * @return true if added, false otherwise
	 */
	public boolean add(Operator op)
	{
		return ops.add(op);
	}
		
	/**
	 * Makes a consolidated copy
	 * @param n Node
	 * @return Node
	 * @throws JepException on error
	 */
	public Node consolidate(Node n) throws JepException
	{
		return visit(n);
	}

	
	/**
	 * Collect the children of this node that are of the same operator type.
	 * @param o the operator to collect
	 * @param children the nodes to collect children from
	 * @return the new list of children
	 */
	protected Node[] consolidateChildren(Operator o, Node[] children)
	{
		List<Node> newChildren = new ArrayList<Node>();
		for(Node n : children)
		{
			// Flattens only one level, which is enough because children were already consolidated
			// bottom-up. a+b+c arrives as +(+(a,b),c), with children [+(a,b), c], and becomes [a,
			// b, c].
			if(o.equals(n.getOperator()))
			{
				for(Node nc : n.children()) {
					newChildren.add(nc);
				}
			}
			else {
				// A child whose operator differs stays whole in its place, so operand order is
				// kept.
				newChildren.add(n);
			}
		}
		return newChildren.toArray(new Node[newChildren.size()]);
	}


	/**
	 * @return the ops
	 */
	public List<Operator> getOps() {
		// Returns the live list, so changes made through it affect later consolidation.
		return ops;
	}
	
	/**
	 * @see com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser.ASTOpNode, java.lang.Object)
	 */
	@Override
	public Object visit(ASTOpNode node, Object data) throws JepException 
	{
		Operator oper = node.getOperator();
		if(ops.contains(oper))
		{
			Node[] children = visitChildren(node, data);
			children = consolidateChildren(oper,children);
			return copyChildrenIfNeeded(node, children);
		}
		else
			return super.visit(node, data);
	}
}
