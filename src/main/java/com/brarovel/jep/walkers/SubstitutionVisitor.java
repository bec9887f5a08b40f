package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

/**
 * Utility class used to substitute an expression for a variable in an existing tree.
 * This class extends DoNothingVisitor only replacing ASTVarNodes with new expressions
 * when a matching variable is found.
 * Note the replacement nodes are seperate deep copies of the supplied replacement, so any
 * internal modifications to the resulting tree will not effect the supplied expression
 * object.
 * 
 */
public class SubstitutionVisitor extends DoNothingVisitor {

	private static final long serialVersionUID = 340L;

	/**
	 * These are set by every substitute call and read by visit, so an instance handles one
	 * substitution at a time. names[i] is replaced by replacements[i].
	 */
	private String [] names;
	private Node [] replacements;
	protected DeepCopyVisitor dcv;
	protected Operator assign;
	
	/**
	 * Default no args constructor
	 */
	public SubstitutionVisitor() {
	   // assign stays null until init is called with a Jep, so the equation forms reject every
	   // input until then.
	   super();
	   dcv = new DeepCopyVisitor();
	}
	
	/**
	 * Create with a JEP object
	 * @param j
	 */
	public SubstitutionVisitor(Jep j) {
		super(j);
		// super(j) runs first and supplies the operator table read here.
		assign = ot.getAssign();
		dcv = new DeepCopyVisitor(j);
	}

	@Override
	public void init(Jep j) {
		super.init(j);
		assign = ot.getAssign();
		dcv.init(j);
	}
	
	/**
	 * Replaces occurrences of a variable in original using an equation of the form var := expression.
	 * 
	 * @param original
	 *            the node to substitute into
	 * @param replacement
	 *            an assignment equation; its RHS replaces the LHS variable
	 *            
	 * @return a tree with var replaced (can be recursive - i.e. org contains reference to var passed in as replacement.
	 * @throws ParseException if replacement is not of the form var := expression
	 */
	public Node substitute(Node original, Node replacement) throws ParseException {
		// The operator is compared by identity, so the equation must use the assign operator of
		// this visitor's Jep.
		if( replacement.jjtGetNumChildren()!=2 || !(replacement instanceof ASTOpNode) || ((ASTOpNode)replacement).getOperator()!=assign) {
			throw new ParseException(JepMessages.getString("walkers.SubstitutionVisitor.SubstitutionEquationShouldBeOfTheForm")); //$NON-NLS-1$
		}
		Node v = replacement.jjtGetChild(0);
		if( !(v instanceof ASTVarNode)) {
			throw new ParseException(JepMessages.getString("walkers.SubstitutionVisitor.SubstitutionEquationShouldBeOfTheForm")); //$NON-NLS-1$
		}
		String name = ((ASTVarNode)v).getName();
		Node rhs = replacement.jjtGetChild(1);
		return substitute(original,name,rhs);
	}
	
	/**
	 * Replaces occurrences of the variable var with a deep copy of the node replacement in original.
	 * @param org the node to substitute into
	 * @param var the variable to be replaced
	 * @param replacement the node to substitute for var
	 * <br>
	 * If the replacement contains references to var then this variable remains unchanged.
	 * @return
	 * @throws ParseException
	 */
	public Node substitute(Node org, String var, Node replacement) throws ParseException {
		// The single-variable case is wrapped into one-element arrays for visit.
		this.names = new String[]{var};
		this.replacements = new Node[]{replacement};
		try {
			return this.visitNode(org, null);
		} catch( ParseException pe) {
			throw pe;
		} catch( JepException pe) {
			throw new ParseException(pe);
		}
	}
	
	/**
	 * Replaces occurrences of the variable var with a constant node in original.
	 * @param org the node to substitute into
	 * @param var the variable to be replaced
	 * @param replacement the value to use as a constant
	 * @return
	 * @throws ParseException
	 */
	public Node substitute(Node org, String var, Object replacement) throws ParseException{
		Node cn = nf.buildConstantNode(replacement);
		return substitute(org,var,cn);
	}
	
	/**
	 * Replaces occurrences of variables in original using equations of the form var := expression.
	 * @param org the node to substitute into
	 * @param equations assignment equations; the RHS of each replaces its LHS variable
	 * @return
	 * @throws ParseException if any equation is not of the form var := expression
	 */
	public Node substitute(Node org, Node [] equations) throws ParseException {
		String [] vars = new String[equations.length];
		Node [] replacements = new Node[equations.length];
		// Every equation is checked before any substitution, so one malformed equation throws and
		// nothing is replaced.
		for( int i=0; i<equations.length; ++i) {
			Node replacement = equations[i];
			if( replacement.jjtGetNumChildren()!=2 || !(replacement instanceof ASTOpNode) || ((ASTOpNode)replacement).getOperator()!=assign) {
				throw new ParseException(JepMessages.getString("walkers.SubstitutionVisitor.SubstitutionEquationShouldBeOfTheForm")); //$NON-NLS-1$
			}
			Node v = replacement.jjtGetChild(0);
			if( !(v instanceof ASTVarNode)) {
				throw new ParseException(JepMessages.getString("walkers.SubstitutionVisitor.SubstitutionEquationShouldBeOfTheForm")); //$NON-NLS-1$
			}
			vars[i] = ((ASTVarNode)v).getName();
			replacements[i] = replacement.jjtGetChild(1);
		}
		return substitute(org,vars,replacements);
	}

	/**
	 * Replaces occurrences of the variables vars[i] with a deep copy of the node replacement[i] in original.
	 * @param org the node to substitute into
	 * @param vars the variables to be replaced
	 * @param replacement the node to substitute for vars
	 * @return
	 * @throws ParseException
	 */
	public Node substitute(Node org, String[] vars, Node[] replacement) throws ParseException {
		// vars and replacement are parallel arrays. replacement must be at least as long as vars,
		// or a match on a name past its end throws.
		this.names = vars;
		this.replacements = replacement;
		try {
			return this.visitNode(org, null);
		} catch( ParseException pe) {
			throw pe;
		} catch( JepException pe) {
			throw new ParseException(pe);
		}
	}
	
	/**
	 * Replaces occurrences of the variables vars[i] with the value replacements[i] in original.
	 * @param org the node to substitute into
	 * @param vars the variables to be replaced
	 * @param replacements the values to substitute for vars
	 * @return
	 * @throws ParseException
	 */
	public Node substitute(Node org, String[] vars, Object[] replacements) throws ParseException {
		Node [] nds = new Node[replacements.length];
		for( int i=0; i<replacements.length; ++i)
			nds[i] = nf.buildConstantNode(replacements[i]);
		return substitute(org,vars,nds);
	}
	
	/**
	 * Replaces occurrences of the variables oldv[i] with the variables newv[i] in original.
	 * @param org the node to substitute into
	 * @param oldv the variables to be replaced
	 * @param newv the names of the variables to substitute for oldv
	 * @return
	 * @throws ParseException
	 */
	public Node substitute(Node org, String[] oldv, String [] newv) throws ParseException {
		Node [] nds = new Node[newv.length];
		for(int i=0; i<newv.length; ++i)
			nds[i] = nf.buildVariableNode(newv[i]);
		return substitute(org,oldv,nds);
	} 

	@Override
	public Object visit(ASTVarNode node, Object data) throws JepException {
	   // The first matching name wins, so a name repeated in vars uses its earliest replacement.
	   for( int i=0; i<names.length; ++i) {
		   if( names[i].equals(node.getName())) {
			   // Each occurrence gets its own copy: with x:=y*2, x+x yields two separate y*2
			   // subtrees. The copy is returned without being visited, so a var inside the
			   // replacement stays and substitution does not recurse.
			   return dcv.deepCopy(replacements[i]);
		   }
	   }
	   return node;
	}
}
