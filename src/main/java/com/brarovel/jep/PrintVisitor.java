package com.brarovel.jep;

import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.PrintStream;

/**
 * Converts a parse tree to a string, such as <code>a*(b + c)^2</code>.
 * Brackets are written only where the precedence of the operators needs them:
 * around an operand whose operator binds less tightly than its parent's, and around an
 * operand of the same precedence unless the parent operator has
 * {@link Operator#USE_BINDING_FOR_PRINT} set and the operand is on its binding side
 * (so <code>a - b + c</code>, but <code>a - (b + c)</code>).
 * Lists are written <code>[a, b]</code>, element access <code>a[i][j]</code>,
 * functions <code>f(a, b)</code> and string constants in double quotes.
 */
public class PrintVisitor implements ParserVisitor, JepComponent {

	private static final long serialVersionUID = 300L;

	/** Precedence of a node which never needs brackets. */
	private static final int ATOM = Integer.MIN_VALUE;

	/** Set by init; used to recognise the list, element and unary minus operators. */
	protected transient OperatorTableI ot;

	/** The text built by the visit methods. */
	protected transient StringBuilder sb;

	public PrintVisitor() {
	}

	/**
	 * Prints a node to standard output.
	 * @param node the node
	 */
	public void print(Node node) {
		print(node, System.out);
	}

	/**
	 * Prints a node to a stream.
	 * @param node the node
	 * @param out the stream
	 */
	public void print(Node node, PrintStream out) {
		out.print(toString(node));
	}

	/**
	 * Prints a node and a new line to standard output.
	 * @param node the node
	 */
	public void println(Node node) {
		println(node, System.out);
	}

	/**
	 * Prints a node and a new line to a stream.
	 * @param node the node
	 * @param out the stream
	 */
	public void println(Node node, PrintStream out) {
		out.println(toString(node));
	}

	/**
	 * @param node the root of a tree, may be null
	 * @return the tree as a string; "null" for a null node
	 */
	public String toString(Node node) {
		if (node == null)
			return "null";
		StringBuilder old = sb;
		sb = new StringBuilder();
		printNode(node);
		String res = sb.toString();
		sb = old;
		return res;
	}

	/**
	 * Appends a node. A node type without a visit method is written as its toString().
	 */
	protected void printNode(Node node) {
		try {
			node.jjtAccept(this, null);
		} catch (JepException e) {
			sb.append(node.toString());
		}
	}

	/**
	 * Appends a node, in brackets if needed.
	 */
	private void printNode(Node node, boolean brackets) {
		if (brackets)
			sb.append('(');
		printNode(node);
		if (brackets)
			sb.append(')');
	}

	/**
	 * Appends the children from index start, separated by ", ".
	 */
	private void printArgs(Node node, int start) {
		for (int i = start; i < node.jjtGetNumChildren(); i++) {
			if (i > start)
				sb.append(", ");
			printNode(node.jjtGetChild(i));
		}
	}

	@Override
	public Object visit(ASTConstant node, Object data) {
		Object value = node.getValue();
		if (value instanceof String) {
			String s = (String) value;
			sb.append('"').append(s.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		} else
			sb.append(value);
		return data;
	}

	@Override
	public Object visit(ASTVarNode node, Object data) {
		sb.append(node.getName());
		return data;
	}

	@Override
	public Object visit(ASTFunNode node, Object data) {
		sb.append(node.getName()).append('(');
		printArgs(node, 0);
		sb.append(')');
		return data;
	}

	@Override
	public Object visit(ASTOpNode node, Object data) {
		Operator op = node.getOperator();
		int n = node.jjtGetNumChildren();
		String sym = op.getPrintSymbol() != null ? op.getPrintSymbol() : op.getSymbol();

		if (isList(op)) {
			sb.append('[');
			printArgs(node, 0);
			sb.append(']');
		} else if (isEle(op) && n > 0) {
			Node v = node.jjtGetChild(0);
			printNode(v, precedence(v) != ATOM);
			for (int i = 1; i < n; i++) {
				sb.append('[');
				printNode(node.jjtGetChild(i));
				sb.append(']');
			}
		} else if (op.isUnary() && n == 1) {
			Node c = node.jjtGetChild(0);
			// an operand of the same precedence is bracketed too, -(-x) rather than --x
			boolean brackets = precedence(c) >= op.getPrecedence();
			if (op.isSuffix()) {
				printNode(c, brackets);
				sb.append(sym);
			} else {
				sb.append(sym);
				printNode(c, brackets);
			}
		} else if (op.isBinary() && n >= 2) {
			// more than two children (for example after consolidation) are written a + b + c
			for (int i = 0; i < n; i++) {
				if (i > 0)
					sb.append(' ').append(sym).append(' ');
				Node c = node.jjtGetChild(i);
				printNode(c, needsBrackets(op, c, i == 0));
			}
		} else {
			sb.append(sym).append('(');
			printArgs(node, 0);
			sb.append(')');
		}
		return data;
	}

	/**
	 * Whether an operand of a binary operator needs brackets.
	 * @param op the operator
	 * @param child the operand
	 * @param left true for the left-most operand
	 */
	private boolean needsBrackets(Operator op, Node child, boolean left) {
		int p = precedence(child);
		if (p == ATOM || p < op.getPrecedence())
			return false;
		if (p > op.getPrecedence())
			return true;
		if (!op.useBindingForPrint())
			return true;
		return left ? !op.isLeftBinding() : !op.isRightBinding();
	}

	/**
	 * The precedence of a node as an operand: that of its operator, that of unary minus for
	 * a negative constant, and ATOM for anything that never needs brackets.
	 */
	private int precedence(Node node) {
		if (node instanceof ASTOpNode) {
			Operator op = node.getOperator();
			if (isList(op) || isEle(op))
				return ATOM;
			return op.getPrecedence();
		}
		if (node instanceof ASTConstant && node.getValue() instanceof Number
				&& node.getValue().toString().startsWith("-")
				&& ot != null && ot.getUMinus() != null)
			return ot.getUMinus().getPrecedence();
		return ATOM;
	}

	private boolean isList(Operator op) {
		return ot != null && op == ot.getList();
	}

	private boolean isEle(Operator op) {
		return ot != null && op == ot.getEle();
	}

	/**
	 * A new print visitor, which needs init before use.
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		return new PrintVisitor();
	}

	@Override
	public void init(Jep jep) {
		ot = jep.getOperatorTable();
	}
}
