package com.brarovel.jep;

import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.JccParserTreeConstants;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Defines a class for the creation of nodes in parse trees.
 * 
 */
public class NodeFactory implements JepComponent {

	private static final long serialVersionUID = 300L;

	/**
	 * These fields are transient and are set only by init, so init must run, including after
	 * deserialization, before any build method uses them.
	 */
	protected transient VariableTable variableTable;
	protected transient Evaluator evaluator;
	protected transient Jep jep;

	/**
	 * Builds a constant node with a value determined by evaluating an operator
	 * node
	 * 
	 * @param operator
	 *            the operator
	 * @param params
	 *            child nodes
	 * @throws ParseException
	 *             if operator is incorrect for parameters
	 * @return the new node
	 */
	public ASTConstant buildConstantNode(Operator operator, Node... params)
			throws ParseException {
		return buildConstantNode(operator.getPFMC(), params);
	}

	/**
	 * Builds a constant node with a value determined by evaluating a function
	 * node
	 * 
	 * @param pfmc
	 *            the function
	 * @param params
	 *            the child nodes
	 * @throws ParseException
	 *             if pfmc is incorrect for parameters
	 * @return new constant node
	 */
	public ASTConstant buildConstantNode(PostfixMathCommandI pfmc,
			Node... params) throws ParseException {
		// The temporary node exists only so the evaluator can compute the value. Its name appears
		// only in the argument-count error. Evaluation failures become ParseException because this
		// folding happens while trees are being built.
		ASTFunNode n = buildFunctionNode("tmpfun", pfmc, params);
		Object ans = null;
		try {
			ans = evaluator.eval(n);
		} catch (EvaluationException ee) {
			throw new ParseException(ee);
		}
		return buildConstantNode(ans);
	}

	/**
	 * Builds a constant node with a value determined by a constant node.
	 * Essentially this converts an ASTConstant to a more general Node type.
	 * 
	 * @param cn
	 *            the constant node
	 * @return the new constant node
	 * @throws ParseException
	 *             if something goes wrong
	 */
	public ASTConstant buildConstantNode(ASTConstant cn) throws ParseException {
		return buildConstantNode(cn.getValue());
	}

	/**
	 * Builds a constant node with the given value
	 * 
	 * @param value
	 *            the value of the ASTConstant
	 * @return the new constant node
	 * @throws ParseException
	 *             if something goes wrong
	 */
	public ASTConstant buildConstantNode(Object value) throws ParseException {
		ASTConstant node = new ASTConstant(JccParserTreeConstants.JJTCONSTANT);
		node.setValue(value);
		return node;
	}

	/**
	 * Reconstructs a function node. Normally the type of node will be a
	 * ASTFunNode subtype. This method is used to ensure the correct type.
	 * 
	 * @param fn
	 *            a function node
	 * @param params
	 *            child notes
	 * @return new function node
	 * @throws ParseException
	 *             if the parameters do not match fn.
	 */
	public ASTFunNode buildFunctionNode(ASTFunNode fn, Node... params)
			throws ParseException {
		return buildFunctionNode(fn.getName(), fn.getPFMC(), params);
	}

	/**
	 * Builds a function node
	 * 
	 * @param name
	 *            the name of the function
	 * @param func
	 *            the function command
	 * @param params
	 *            suitable children for the func.
	 * @return the new function node
	 * @throws ParseException
	 *             if the parameters are not suitable for the function
	 */
	public ASTFunNode buildFunctionNode(String name, PostfixMathCommandI func,
			Node... params) throws ParseException {
		// The argument count is checked before the node is created, so a mismatch leaves no partly
		// built node.
		int n = params.length;
		if (!func.checkNumberOfParameters(n))
			throw new ParseException(MessageFormat.format(JepMessages
					.getString("functions.IncorrectNumberOfArguments"), //$NON-NLS-1$
					name, n));

		ASTFunNode node = new ASTFunNode(JccParserTreeConstants.JJTFUNNODE);
		node.setFunction(name, func);
		copyChildren(node, params);
		return node;
	}

	/**
	 * Builds a new Node designed to represent an Operator.
	 * 
	 * @param op
	 *            the operator
	 * @param params
	 *            the child nodes
	 * @return the new operator node.
	 * @throws ParseException
	 *             if the wrong number of parameters are passed
	 */
	public ASTOpNode buildOperatorNode(Operator op, Node... params)
			throws ParseException {
		ASTOpNode opNode = new ASTOpNode(JccParserTreeConstants.JJTOPNODE);
		opNode.setOperator(op);
		copyChildren(opNode, params);
		return opNode;
	}

	/**
	 * Builds a new Node designed to represent an Operator, but does not
	 * initialize its children. This can be used in the instances when an
	 * operator must be built but the parameters have not yet been determined.
	 * For example when a new expression has been completely parsed, the child
	 * nodes may have been incrementally transformed into new trees. Also useful
	 * for optimization procedures.
	 * 
	 * @param op
	 *            the operator
	 * @return the new operator node.
	 */
	public ASTOpNode buildUnfinishedOperatorNode(Operator op) {
		// Uses the same node id as buildOperatorNode but adds no children. The caller must attach
		// them later, for example with copyChildren.
		ASTOpNode opNode = new ASTOpNode(JccParserTreeConstants.JJTOPNODE);
		opNode.setOperator(op);
		return opNode;
	}

	/**
	 * Builds a variable node with the given Variable
	 * 
	 * @param var
	 *            the variable
	 * @return a new variable node
	 * @throws ParseException
	 *             if something goes wrong
	 */
	public ASTVarNode buildVariableNode(Variable var) throws ParseException {
		ASTVarNode node = new ASTVarNode(JccParserTreeConstants.JJTVARNODE);
		node.setVar(var);
		return node;
	}

	/**
	 * Builds a variable node, using a new Variable based upon the variable
	 * represented by an existing variable node.
	 * 
	 * @param var
	 *            a variable node
	 * @return a new variable node
	 * @throws ParseException
	 *             if something goes wrong
	 */
	public ASTVarNode buildVariableNode(ASTVarNode var) throws ParseException {
		return buildVariableNode(var.getVar());
	}

	/**
	 * Builds a variable node with the given String as the name of the variable.
	 * The Variable will be added to the VariableTable.
	 * 
	 * @param varName
	 *            the name of the variable
	 * @return a new variable node
	 * @throws ParseException
	 *             if something goes wrong
	 */
	public ASTVarNode buildVariableNode(String varName) throws ParseException {
		ASTVarNode node = new ASTVarNode(JccParserTreeConstants.JJTVARNODE);
		// Adds the name to the variable table.
		Variable var = variableTable.addVariable(varName);
		node.setVar(var);
		return buildVariableNode(var);
	}

	/**
	 * Builds a variable node, checking for undeclared variables.
	 * If undeclared variables are allowed then the Variable name is
	 * added to the VariableTable, otherwise an exception is thrown.
	 * 
	 * @param varName the name of the variable
	 * @return the new variable node
	 * @throws ParseException if Jep is set to disallow undeclared variables but the
	 * variable does not exist.
	 */
	public ASTVarNode buildVariableNodeCheckUndeclared(String varName) throws ParseException {
		// The existence check runs only when undeclared variables are disallowed. Otherwise any
		// name goes through and is added to the table.
		if (!jep.getAllowUndeclared() && variableTable.getVariable(varName) == null) {
			throw new ParseException(MessageFormat.format(JepMessages.getString("NodeFactory.VariableUndefined"), //$NON-NLS-1$
					varName));
		}
		return buildVariableNode(varName);
	}

	/**
	 * Add children from the input nodes to the parent node,
	 * and set the parent node as the parent for the children.
	 * This method calls <code>node.jjtOpen() and node.jjtClose()</code>
	 * @param node the parent node
	 * @param children the child nodes
	 */
	public void copyChildren(Node node, Node... children) {
		// Each child's parent is reset to node, and index i keeps the children in argument order.
		// A null element throws partway through, leaving the earlier children attached.
		int n = children.length;
		node.jjtOpen();
		for (int i = 0; i < n; i++) {
			children[i].jjtSetParent(node);
			node.jjtAddChild(children[i], i);
		}
		node.jjtClose();
	}
	
	@Override
	public JepComponent getLightWeightInstance() {
		// The new instance has no Jep, evaluator or table until init is called.
		return new NodeFactory();
	}

	@Override
	public void init(Jep j) {
		// The evaluator and table are fetched from j at this point, so components replaced later
		// are seen only after init runs again.
		jep = j;
		evaluator = jep.getEvaluator();
		variableTable = jep.getVariableTable();
	}
}
