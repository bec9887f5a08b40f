package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.matchers.GrammarException;
import com.brarovel.jep.configurableparser.matchers.GrammarMatcher;
import com.brarovel.jep.configurableparser.tokens.OperatorToken;
import com.brarovel.jep.configurableparser.tokens.StringToken;
import com.brarovel.jep.configurableparser.tokens.SymbolToken;
import com.brarovel.jep.configurableparser.tokens.TerminatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * A grammar parser using operator precedence (Dijkstra's shunting yard). Operators wait on a stack
 * until an operator binding less tightly, or the end of the sub-expression, comes; then they are
 * popped and built into nodes from the operands on the node stack. A smaller precedence number
 * binds tighter; operators of equal precedence group to the left unless right binding. Operands
 * are parsed by the grammar matchers first, then as numbers, strings and variables. An operand
 * right after another is multiplied with it when the Jep instance allows implicit multiplication.
 */
public class ShuntingYard implements GrammarParser {

	/** Marks the bottom of a sub-expression's operators on the operator stack. */
	private static final Operator SENTINEL = new Operator("sentinel", null, Operator.NO_ARGS);

	protected final Jep jep;
	protected final NodeFactory nf;
	protected final List<GrammarMatcher> grammarMatchers;
	protected Lookahead2Iterator<Token> it;
	protected final Stack<Operator> ops = new Stack<>();
	protected final Stack<Node> nodes = new Stack<>();

	public ShuntingYard(Jep jep, List<GrammarMatcher> grammarMatchers) {
		this.jep = jep;
		this.nf = jep.getNodeFactory();
		this.grammarMatchers = grammarMatchers;
	}

	/**
	 * @return the tree of all the tokens, or null if there are none
	 * @throws ParseException if the tokens are not one expression
	 */
	@Override
	public Node parse(Iterator<Token> input) throws ParseException {
		setIterator(new Lookahead2Iterator<>(input));
		if (it.peekNext() == null)
			return null;
		Node n = parseSubExpression();
		if (it.peekNext() != null)
			throw new GrammarException(JepMessages.getString("configurableparser.ShuntingYard.SyntaxError"), it.peekNext()); //$NON-NLS-1$
		return n;
	}

	/**
	 * Parses the longest expression at the current token; it ends before a token that cannot
	 * continue it, such as a closing bracket or a comma.
	 */
	@Override
	public Node parseSubExpression() throws ParseException {
		ops.push(SENTINEL);
		prefix();
		while (true) {
			Token t = it.peekNext();
			if (t == null)
				break;
			if (t.isBinary()) {
				it.consume();
				pushOp(((OperatorToken) t).getBinaryOp(), t);
				prefix();
			} else if (t.isSuffix()) {
				suffix();
			} else if (t.isTernary() && ((OperatorToken) t).getTernaryOp() instanceof TernaryOperator) {
				ternary((TernaryOperator) ((OperatorToken) t).getTernaryOp(), t);
			} else if (jep.getImplicitMul() && (t.isNumber() || t.isIdentifier() || t.isFunction() || t.isImplicitMulRhs())) {
				pushOp(jep.getOperatorTable().getMultiply(), t);
				prefix();
			} else
				break;
		}
		return closeSubExpression();
	}

	/**
	 * Parses one operand with its prefix and suffix operators only.
	 */
	@Override
	public Node parsePrefixSuffix() throws ParseException {
		ops.push(SENTINEL);
		prefix();
		while (it.peekNext() != null && it.peekNext().isSuffix())
			suffix();
		return closeSubExpression();
	}

	@Override
	public void setIterator(Lookahead2Iterator<Token> it) {
		this.it = it;
	}

	/**
	 * @return the current token or, at the end of the input, a terminator token at the last one
	 */
	private Token current() {
		Token t = it.peekNext();
		if (t == null) {
			t = new TerminatorToken(JepMessages.getString("configurableparser.ShuntingYard.EndOfInput")); //$NON-NLS-1$
			t.setPosition(it.prev().getLineNumber(), it.prev().getColumnNumber());
		}
		return t;
	}

	private Node closeSubExpression() throws ParseException {
		while (ops.peek() != SENTINEL)
			popOp();
		ops.pop();
		return nodes.pop();
	}

	/**
	 * Pops the top operator and pushes its node, built from as many operands as it takes.
	 */
	protected void popOp() throws ParseException {
		Operator op = ops.pop();
		int n = op.isTernary() ? 3 : (op.isUnary() || op.isPrefix() || op.isSuffix()) ? 1 : 2;
		Node[] children = new Node[n];
		for (int i = n - 1; i >= 0; i--)
			children[i] = nodes.pop();
		nodes.push(nf.buildOperatorNode(op, children));
	}

	/**
	 * Parses an operand with its prefix operators, at the current token, and pushes its node.
	 */
	protected void prefix() throws ParseException {
		Token t = it.peekNext();
		if (t == null)
			throw new GrammarException(JepMessages.getString("configurableparser.ShuntingYard.SyntaxError"), current()); //$NON-NLS-1$
		if (t.isPrefix()) {
			it.consume();
			pushOp(((OperatorToken) t).getPrefixOp(), t);
			prefix();
			return;
		}
		for (GrammarMatcher gm : grammarMatchers) {
			Node n = gm.match(it, this);
			if (n != null) {
				nodes.push(n);
				return;
			}
		}
		Node n;
		if (t.isNumber())
			n = nf.buildConstantNode(jep.getNumberFactory().createNumber(t.getSource()));
		else if (t.isString())
			n = nf.buildConstantNode(((StringToken) t).getValue());
		else if (t.isIdentifier())
			n = nf.buildVariableNodeCheckUndeclared(t.getSource());
		else
			throw new GrammarException(JepMessages.getString("configurableparser.ShuntingYard.SyntaxError"), t); //$NON-NLS-1$
		it.consume();
		nodes.push(n);
	}

	/**
	 * Pushes an operator read at token t. Before an infix or suffix operator, the operators on the
	 * stack that bind tighter are popped: their operands are complete.
	 */
	protected void pushOp(Operator op, Token t) throws ParseException {
		if (!op.isPrefix()) {
			while (ops.peek() != SENTINEL && (ops.peek().getPrecedence() < op.getPrecedence()
					|| ops.peek().getPrecedence() == op.getPrecedence() && op.isBinary() && !op.isRightBinding()))
				popOp();
		}
		ops.push(op);
	}

	/** Applies the suffix operator at the current token to the operand before it. */
	private void suffix() throws ParseException {
		Token t = it.peekNext();
		it.consume();
		pushOp(((OperatorToken) t).getSuffixOp(), t);
		popOp();
	}

	/**
	 * Parses the rest of cond ? a : b from the left symbol t on; the third operand is parsed like
	 * the right operand of a right binding operator.
	 */
	private void ternary(TernaryOperator op, Token t) throws ParseException {
		it.consume();
		pushOp(op, t);
		nodes.push(parseSubExpression());
		Token rhs = it.peekNext();
		if (rhs == null || !rhs.isTernary() || ((OperatorToken) rhs).getTernaryOp() != op.getRhsOperator())
			throw new GrammarException(MessageFormat.format(JepMessages.getString("configurableparser.ShuntingYard.TernaryNotClosed"), op.getName()), //$NON-NLS-1$
					new SymbolToken(op.getRhsSymbol()), current());
		it.consume();
		prefix();
	}

	/**
	 * The default grammar parser factory.
	 */
	public static class ShuntingYardGrammarParserFactory implements GrammarParserFactory {
		private static final long serialVersionUID = 300L;

		@Override
		public GrammarParser newInstance(ConfigurableParser cp) {
			return new ShuntingYard(cp.getJep(), cp.getGrammarMatchers());
		}

		@Override
		public void init(Jep jep) {
		}

		@Override
		public JepComponent getLightWeightInstance() {
			return this;
		}
	}
}
