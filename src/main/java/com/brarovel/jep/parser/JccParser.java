package com.brarovel.jep.parser;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.PostfixMathCommandI;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The parser behind {@link StandardParser}. It reads statements separated by
 * <code>;</code> and builds a tree for each with the {@link NodeFactory} of
 * the {@link Jep} instance, taking functions from its {@link FunctionTable},
 * operators from the getters of its {@link OperatorTableI} and numbers from
 * its {@link NumberFactory}.
 *
 * <h2>Grammar</h2>
 * <pre>
 * Start      ::= &lt;EOF&gt; | ";" | Expression ( ";" | &lt;EOF&gt; )
 * Expression ::= Unary ( BinaryOp Unary )*        precedence and binding from the operators
 * Unary      ::= ( "-" | "+" | "!" ) Unary | Postfix
 * Postfix    ::= Primary ( "[" Expression "]" )*  one ele node: a[i][j] is ele(a,i,j)
 * Primary    ::= &lt;NUMBER&gt; | &lt;STRING_LITERAL&gt;
 *              | &lt;IDENTIFIER&gt; "(" [ Expression ( "," Expression )* ] ")"   function
 *              | &lt;IDENTIFIER&gt;                                            variable
 *              | "(" Expression ")"
 *              | "[" [ Expression ( "," Expression )* ] "]"                   list
 * BinaryOp   ::= "=" | "||" | "&amp;&amp;" | "==" | "!=" | "&lt;" | "&gt;" | "&lt;=" | "&gt;="
 *              | "+" | "-" | "*" | "/" | "%" | "^" | "." | "^^" | ":"
 * </pre>
 * The tokens are those of {@link JccParserTokenManager}. Each operator token
 * stands for the operator an {@link OperatorTableI} getter returns:
 * <code>=</code> getAssign, <code>||</code> getOr, <code>&amp;&amp;</code> getAnd,
 * <code>==</code> getEQ, <code>!=</code> getNE, <code>&lt;</code> getLT,
 * <code>&gt;</code> getGT, <code>&lt;=</code> getLE, <code>&gt;=</code> getGE,
 * <code>+</code> getAdd, <code>-</code> getSubtract, <code>*</code> getMultiply,
 * <code>/</code> getDivide, <code>%</code> getMod, <code>^</code> getPower,
 * <code>.</code> getDot, <code>^^</code> getCross, <code>:</code> getRange;
 * as prefixes <code>-</code> getUMinus, <code>+</code> getUPlus and
 * <code>!</code> getNot; element access getEle and lists getList. An operator
 * the table does not have, or one marked {@link Operator#NOT_IN_PARSER} (such
 * as assignment after <code>Jep.setAllowAssignment(false)</code>), is not
 * recognised and its token is a syntax error there. The list and element
 * operators are written with brackets rather than with their symbols, so
 * they are used whenever the table has them, whatever their flags. A unary
 * plus without an operator is dropped.
 * <p>
 * A lower {@link Operator#getPrecedence() precedence} number binds tighter.
 * Binary operators bind to the left unless they are
 * {@link Operator#isRightBinding() right binding}; assignment and power
 * with neither binding flag bind to the right. The operand of a prefix
 * operator takes every binary operator binding tighter than the prefix
 * operator, so with power tighter than unary minus <code>-x^2</code> is
 * <code>-(x^2)</code> and <code>2^-x</code> is <code>2^(-x)</code>.
 * <p>
 * When {@link Jep#getImplicitMul()} is true, an operand directly followed by a
 * number, a name or <code>(</code> is multiplied by it with the multiply
 * operator: <code>2x</code>, <code>2 sin(x)</code>, <code>(a)(b)</code>,
 * <code>x y</code>. A name followed by <code>(</code> is always a function
 * call.
 *
 * <h2>Errors</h2>
 * Syntax and lexical errors throw a {@link ParseException} whose
 * {@link ParseException#currentToken} locates the error. Errors that leave the
 * syntax intact (an unknown function, a wrong number of arguments, an
 * undeclared variable when those are not allowed, a number the number
 * factory refuses, ...) are collected, with their positions, while the
 * statement is parsed to its end: {@link #parseStream} adds them to the error
 * list it is given, and {@link #continueParse()} throws them as one
 * ParseException. After any error, continueParse skips the rest of the
 * statement, so the next call parses the next one.
 */
public class JccParser implements JccParserConstants, JccParserTreeConstants {

	private static final String EOL = System.getProperty("line.separator", "\n");

	/** The lexer. */
	public JccParserTokenManager token_source;

	/** The token consumed last; its {@link Token#next} is the lookahead once read. */
	public Token token;

	private Jep jep;
	private NodeFactory nf;
	private OperatorTableI ot;
	private FunctionTable ft;
	private NumberFactory numf;
	private boolean implicitMul;

	/** The list given to parseStream or restart. */
	private List<String> errorList;

	/** Errors of the current statement that did not stop the parse. */
	private final List<String> statementErrors = new ArrayList<String>();
	/** The token where the first of them was found. */
	private Token firstErrorToken;

	/** Token kinds tried against the lookahead since the last token was consumed. */
	private final TreeSet<Integer> expected = new TreeSet<Integer>();

	/**
	 * @param stream the input
	 */
	public JccParser(CharStream stream) {
		token_source = new JccParserTokenManager(stream);
		token = new Token();
	}

	/**
	 * Starts reading another input.
	 * @param stream the input
	 */
	public void ReInit(CharStream stream) {
		token_source.ReInit(stream);
		token = new Token();
		expected.clear();
		statementErrors.clear();
		firstErrorToken = null;
	}

	/**
	 * Parses the first statement of the input, skipping empty statements.
	 * The rest of the input is left unread; {@link #continueParse()} goes on
	 * with it.
	 * @param stream the input
	 * @param j the Jep instance whose components build the tree
	 * @param errors receives the errors that did not stop the parse; the tree
	 *        returned is not usable if any were added
	 * @return the tree, or null if the input has no statement
	 * @throws ParseException on a syntax or lexical error
	 */
	public Node parseStream(CharStream stream, Jep j, List<String> errors) throws ParseException {
		restart(stream, j, errors);
		try {
			Node n;
			do {
				n = statement();
			} while (n instanceof ASTStart);
			if (errorList != null)
				errorList.addAll(statementErrors);
			return n;
		} catch (TokenMgrError e) {
			throw lexicalException(e);
		}
	}

	/**
	 * Sets the input for {@link #continueParse()}.
	 * @param stream the input
	 * @param j the Jep instance whose components build the trees
	 * @param errors the error list of the caller
	 */
	public void restart(CharStream stream, Jep j, List<String> errors) {
		ReInit(stream);
		this.jep = j;
		this.errorList = errors;
	}

	/**
	 * Parses the next statement of the input set by {@link #restart} or
	 * {@link #parseStream}.
	 * @return the tree of the statement, an {@link ASTStart} for an empty
	 *         statement, or null at the end of the input
	 * @throws ParseException on an error in the statement; the next call
	 *         goes on after it
	 */
	public Node continueParse() throws ParseException {
		Node n;
		try {
			n = statement();
		} catch (ParseException e) {
			skipStatement();
			throw e;
		} catch (TokenMgrError e) {
			ParseException pe = lexicalException(e);
			skipStatement();
			throw pe;
		}
		if (!statementErrors.isEmpty()) {
			ParseException pe = new ParseException(String.join(EOL, statementErrors));
			pe.currentToken = before(firstErrorToken);
			throw pe;
		}
		return n;
	}

	// ---------------------------------------------------------------- grammar

	/**
	 * Start ::= &lt;EOF&gt; | ";" | Expression ( ";" | &lt;EOF&gt; )
	 */
	private Node statement() throws ParseException {
		nf = jep.getNodeFactory();
		ot = jep.getOperatorTable();
		ft = jep.getFunctionTable();
		numf = jep.getNumberFactory();
		implicitMul = jep.getImplicitMul();
		statementErrors.clear();
		firstErrorToken = null;

		if (check(EOF))
			return null;
		if (accept(SEMI))
			return new ASTStart(JJTSTART);
		Node n = expression(Integer.MAX_VALUE);
		if (!accept(SEMI) && !check(EOF))
			throw generateParseException();
		return n;
	}

	/**
	 * Parses an expression whose binary operators have precedence numbers
	 * up to limit.
	 */
	private Node expression(int limit) throws ParseException {
		Node lhs = unary(limit);
		while (true) {
			Token t = peek();
			Operator op = binaryOperator(t.kind);
			boolean implicit = false;
			if (op == null) {
				noteBinaryOperators();
				op = implicitMultiply(t.kind);
				if (op == null)
					break;
				implicit = true;
			}
			int prec = op.getPrecedence();
			if (prec > limit)
				break;
			if (!implicit)
				consume();
			Node rhs = expression(bindsRight(op) ? prec : prec - 1);
			lhs = buildOperator(op, t, lhs, rhs);
		}
		return lhs;
	}

	/**
	 * Unary ::= ( "-" | "+" | "!" ) Unary | Postfix
	 */
	private Node unary(int limit) throws ParseException {
		Token t = peek();
		if (t.kind == PLUS && !usable(ot.getUPlus())) {
			consume();
			return unary(limit);
		}
		Operator op = prefixOperator(t.kind);
		if (op == null)
			return postfix();
		consume();
		Node operand = expression(Math.min(op.getPrecedence(), limit));
		return buildOperator(op, t, operand);
	}

	/**
	 * Postfix ::= Primary ( "[" Expression "]" )*
	 */
	private Node postfix() throws ParseException {
		Node n = primary();
		// written with brackets, not with its symbol: used even when NOT_IN_PARSER
		Operator ele = ot.getEle();
		if (ele == null)
			return n;
		Token open = peek();
		if (!check(LSQ))
			return n;
		List<Node> nodes = new ArrayList<Node>();
		nodes.add(n);
		while (accept(LSQ)) {
			nodes.add(expression(Integer.MAX_VALUE));
			expect(RSQ);
		}
		return buildOperator(ele, open, nodes.toArray(new Node[nodes.size()]));
	}

	/**
	 * Primary ::= &lt;NUMBER&gt; | &lt;STRING_LITERAL&gt; | Function | Variable | "(" Expression ")" | List
	 */
	private Node primary() throws ParseException {
		Token t = peek();
		switch (t.kind) {
		case NUMBER:
			consume();
			return number(t);
		case STRING_LITERAL:
			consume();
			return constant(t, JccParserTokenManager.unescape(t.image));
		case IDENTIFIER:
			consume();
			if (peek().kind == LRND)
				return function(t);
			return variable(t);
		case LRND: {
			consume();
			Node n = expression(Integer.MAX_VALUE);
			expect(RRND);
			return n;
		}
		case LSQ:
			if (ot.getList() != null)
				return list();
			break;
		default:
			break;
		}
		noteOperandStarts();
		throw generateParseException();
	}

	/**
	 * Function ::= &lt;IDENTIFIER&gt; "(" [ Expression ( "," Expression )* ] ")"
	 * @param name the name token, consumed
	 */
	private Node function(Token name) throws ParseException {
		expect(LRND);
		List<Node> args = arguments(RRND);
		PostfixMathCommandI pfmc = ft.getFunction(name.image);
		int n = args.size();
		if (pfmc == null) {
			return error(name, MessageFormat.format(
					JepMessages.getString("parser.JccParser.UnrecognisedFunction"), name.image)); //$NON-NLS-1$
		}
		if (!pfmc.checkNumberOfParameters(n)) {
			int req = pfmc.getNumberOfParameters();
			if (req >= 0)
				return error(name, MessageFormat.format(
						JepMessages.getString("FunctionRequiresNArgumentsFoundN"), //$NON-NLS-1$
						name.image, req, n));
			return error(name, MessageFormat.format(
					JepMessages.getString("FunctionIllegalNumberOfArguments"), //$NON-NLS-1$
					name.image, n));
		}
		try {
			return nf.buildFunctionNode(name.image, pfmc, args.toArray(new Node[n]));
		} catch (com.brarovel.jep.ParseException e) {
			return error(name, e.getMessage());
		}
	}

	/**
	 * List ::= "[" [ Expression ( "," Expression )* ] "]"
	 */
	private Node list() throws ParseException {
		Token open = consume();
		List<Node> elements = arguments(RSQ);
		return buildOperator(ot.getList(), open, elements.toArray(new Node[elements.size()]));
	}

	/**
	 * Parses <code>[ Expression ( "," Expression )* ] close</code>, the opening
	 * bracket having been consumed.
	 */
	private List<Node> arguments(int close) throws ParseException {
		List<Node> nodes = new ArrayList<Node>();
		if (accept(close))
			return nodes;
		while (true) {
			nodes.add(expression(Integer.MAX_VALUE));
			if (!accept(COMMA)) {
				expect(close);
				return nodes;
			}
		}
	}

	// ---------------------------------------------------------------- nodes

	private Node number(Token t) {
		Object value;
		try {
			value = numf.createNumber(t.image);
		} catch (com.brarovel.jep.ParseException e) {
			return error(t, e.getMessage());
		} catch (NumberFormatException e) {
			return error(t, e.getMessage());
		}
		return constant(t, value);
	}

	private Node constant(Token t, Object value) {
		try {
			return nf.buildConstantNode(value);
		} catch (com.brarovel.jep.ParseException e) {
			return error(t, e.getMessage());
		}
	}

	private Node variable(Token t) {
		try {
			return nf.buildVariableNodeCheckUndeclared(t.image);
		} catch (com.brarovel.jep.ParseException e) {
			return error(t, e.getMessage());
		}
	}

	private Node buildOperator(Operator op, Token t, Node... children) {
		try {
			return nf.buildOperatorNode(op, children);
		} catch (com.brarovel.jep.ParseException e) {
			return error(t, e.getMessage());
		}
	}

	/**
	 * Records an error that does not stop the parse.
	 * @param t the token where it was found
	 * @param message the message
	 * @return a placeholder node; it never leaves the parser, since the
	 *         statement is rejected
	 */
	private Node error(Token t, String message) {
		if (firstErrorToken == null)
			firstErrorToken = t;
		statementErrors.add(MessageFormat.format(
				JepMessages.getString("ParseException.LineColumnMessage"), //$NON-NLS-1$
				t.beginLine, t.beginColumn, message));
		return new ASTConstant(JJTCONSTANT);
	}

	// ---------------------------------------------------------------- operators

	/**
	 * @return true if the parser may use the operator
	 */
	private static boolean usable(Operator op) {
		return op != null && !op.notInParser();
	}

	/**
	 * @return the binary operator of a token kind, or null
	 */
	private Operator binaryOperator(int kind) {
		Operator op;
		switch (kind) {
		case ASSIGN: op = ot.getAssign(); break;
		case OR: op = ot.getOr(); break;
		case AND: op = ot.getAnd(); break;
		case EQ: op = ot.getEQ(); break;
		case NE: op = ot.getNE(); break;
		case LT: op = ot.getLT(); break;
		case GT: op = ot.getGT(); break;
		case LE: op = ot.getLE(); break;
		case GE: op = ot.getGE(); break;
		case PLUS: op = ot.getAdd(); break;
		case MINUS: op = ot.getSubtract(); break;
		case MUL: op = ot.getMultiply(); break;
		case DIV: op = ot.getDivide(); break;
		case MOD: op = ot.getMod(); break;
		case POWER: op = ot.getPower(); break;
		case DOT: op = ot.getDot(); break;
		case CROSS: op = ot.getCross(); break;
		case COLON: op = ot.getRange(); break;
		default: return null;
		}
		return usable(op) ? op : null;
	}

	/** Kinds that may be binary operators, for the expected tokens of errors. */
	private static final int[] BINARY_KINDS = { ASSIGN, OR, AND, EQ, NE, LT, GT, LE, GE,
			PLUS, MINUS, MUL, DIV, MOD, POWER, DOT, CROSS, COLON };

	private void noteBinaryOperators() {
		for (int k : BINARY_KINDS)
			if (binaryOperator(k) != null)
				note(k);
	}

	/**
	 * @return the prefix operator of a token kind, or null
	 */
	private Operator prefixOperator(int kind) {
		Operator op;
		switch (kind) {
		case MINUS: op = ot.getUMinus(); break;
		case PLUS: op = ot.getUPlus(); break;
		case NOT: op = ot.getNot(); break;
		default: return null;
		}
		return usable(op) ? op : null;
	}

	/**
	 * @return the multiply operator if the token kind starts an implicitly
	 *         multiplied operand, else null
	 */
	private Operator implicitMultiply(int kind) {
		if (!implicitMul)
			return null;
		Operator mul = ot.getMultiply();
		if (!usable(mul))
			return null;
		if (kind == NUMBER || kind == IDENTIFIER || kind == LRND)
			return mul;
		note(NUMBER);
		note(IDENTIFIER);
		note(LRND);
		return null;
	}

	/**
	 * @return true if the right operand of op is parsed first
	 */
	private boolean bindsRight(Operator op) {
		if (op.isRightBinding())
			return true;
		if (op.isLeftBinding())
			return false;
		return op == ot.getAssign() || op == ot.getPower();
	}

	private void noteOperandStarts() {
		note(NUMBER);
		note(STRING_LITERAL);
		note(IDENTIFIER);
		note(LRND);
		if (ot.getList() != null)
			note(LSQ);
		note(PLUS);
		if (prefixOperator(MINUS) != null)
			note(MINUS);
		if (prefixOperator(NOT) != null)
			note(NOT);
	}

	// ---------------------------------------------------------------- tokens

	/** @return the next token, without consuming it */
	private Token peek() {
		if (token.next == null)
			token.next = token_source.getNextToken();
		return token.next;
	}

	/** Consumes the next token. */
	private Token consume() {
		token = peek();
		expected.clear();
		return token;
	}

	/**
	 * Tests the kind of the next token, noting it as expected if it differs.
	 */
	private boolean check(int kind) {
		if (peek().kind == kind)
			return true;
		note(kind);
		return false;
	}

	/**
	 * Consumes the next token if it has the given kind, else notes the kind as expected.
	 */
	private boolean accept(int kind) {
		if (!check(kind))
			return false;
		consume();
		return true;
	}

	/**
	 * Consumes the next token, which must have the given kind.
	 */
	private Token expect(int kind) throws ParseException {
		if (!check(kind))
			throw generateParseException();
		return consume();
	}

	private void note(int kind) {
		expected.add(kind);
	}

	/**
	 * @return an exception for the next token, listing the kinds tried against it
	 */
	public ParseException generateParseException() {
		peek();
		int[][] seqs = new int[expected.size()][];
		int i = 0;
		for (int k : expected)
			seqs[i++] = new int[] { k };
		return new ParseException(token, seqs, tokenImage);
	}

	/**
	 * Turns a lexical error into a ParseException located at the offending character.
	 */
	private ParseException lexicalException(TokenMgrError e) {
		ParseException pe = new ParseException(e.getMessage());
		Token at = new Token(EOF, "");
		at.beginLine = at.endLine = token_source.getErrorLine();
		at.beginColumn = at.endColumn = token_source.getErrorColumn();
		pe.currentToken = before(at);
		pe.initCause(e);
		return pe;
	}

	/**
	 * @return a token whose next is t, so that t is the position of an exception
	 */
	private static Token before(Token t) {
		Token b = new Token();
		b.next = t;
		return b;
	}

	/**
	 * Skips to the end of the current statement, after an error.
	 */
	private void skipStatement() {
		while (true) {
			Token t;
			try {
				t = peek();
			} catch (TokenMgrError e) {
				continue;
			}
			if (t.kind == EOF)
				return;
			consume();
			if (t.kind == SEMI)
				return;
		}
	}
}
