package com.brarovel.jep.misc.lineNumbering;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.ConfigurableParser;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.GrammarParserFactory;
import com.brarovel.jep.configurableparser.ShuntingYard;
import com.brarovel.jep.configurableparser.matchers.GrammarMatcher;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.util.List;
import java.util.Stack;

/**
 * A parser that keeps track of the line number and column of each token and 
 * attaches this information to the AST when creating nodes.
 */
public class LineNumberingShuntingYard extends ShuntingYard {

	/**
	 * Maintains a stack of currently active Position objects.
	 * Used to move LineNumberingNodeFactory to correct point when creating nodes.
	 */
	protected Stack<Position> posns = new Stack<Position>();
	/** Reference to the LineNumberingNodeFactory. */
	private LineNumberingNodeFactory lnnf;

	/**
	 * The constructor.
	 * 
	 * @param jep
	 * @param grammarMatchers
	 */
	public LineNumberingShuntingYard(Jep jep, List<GrammarMatcher> grammarMatchers) {
		super(jep, grammarMatchers);
		// The parser drives positions through the Jep node factory, so any other factory type is
		// rejected here with a RuntimeException.
		if(!(jep.getNodeFactory() instanceof LineNumberingNodeFactory)) {
			throw new RuntimeException(JepMessages.getString("LineNumberingShuntingYard.NodeFactoryDoesNotSupportLineNumbering"));
		}
		lnnf = (LineNumberingNodeFactory) jep.getNodeFactory();
	}

	/*
	 * (non-Javadoc)
	 * @see com.brarovel.jep.configurableparser.ShuntingYard#parseSubExpression()
	 */
	@Override
	public Node parseSubExpression() throws ParseException {
		// The enclosing position is saved so it can be restored once the sub-expression is parsed.
		// On failure it is not restored, and the exception reports where parsing stopped.
		int line = lnnf.getCurrentLine();
		int column = lnnf.getCurrentColumn();
		try {
			Node n =  super.parseSubExpression();
			lnnf.setCurrentPosition(line, column);
			return n;
		} catch(ParseException e) {
			e.setPosition(lnnf.getCurrentLine(), lnnf.getCurrentColumn());
			throw e;
		}
	}

	@Override
	protected void popOp() throws ParseException {
		// Positions are pushed in pushOp and popped here, so this stack stays in step with the
		// operator stack. Setting the position before super.popOp stamps the new operator node
		// with its operator token's position.
		Position pos = posns.pop();
		lnnf.setCurrentPosition(pos.line, pos.col);
		super.popOp();
	}

	@Override
	protected void prefix() throws ParseException {
		// The next token is peeked so that the operand node built by super.prefix gets that
		// token's position. Null means the input ended where an operand was expected.
		Token c = it.peekNext();
		if(c==null) {
			throw new ParseException(JepMessages.getString("misc.lineNumbering.LineNumberingShuntingYard.UnexpectedEndOfInput"));
		}
		lnnf.setCurrentPosition(c.getLineNumber(), c.getColumnNumber());
		super.prefix();
	}

	@Override
	protected void pushOp(Operator op, Token t) throws ParseException {
		// The position is pushed only after super.pushOp returns. If that call throws, the stack
		// is left unchanged.
		Position pos = new Position(t.getLineNumber(), t.getColumnNumber());
		super.pushOp(op, t);	

		posns.push(pos);
	}

	/**
	 * A grammar parser factory that returns a LineNumberingShuntingYard instance.
	 *
	 *
	 */
	public static class LineNumberGrammarParserFactory implements GrammarParserFactory {
		private static final long serialVersionUID = 340L;

		/*
		 * (non-Javadoc)
		 * @see com.brarovel.jep.JepComponent#getLightWeightInstance()
		 */
		public JepComponent getLightWeightInstance() {
			// Holds no state, so the same instance is shared.
			return this;
		}

		/*
		 * (non-Javadoc)
		 * @see com.brarovel.jep.JepComponent#init(com.brarovel.jep.Jep)
		 */
		public void init(Jep jep) {
			//do nothing	
		}

		/*
		 * (non-Javadoc)
		 * @see com.brarovel.jep.configurableparser.GrammarParserFactory#newInstance(com.brarovel.jep.configurableparser.ConfigurableParser)
		 */
		public GrammarParser newInstance(ConfigurableParser cp) {
			// Each parser checks the node factory in its constructor, so this throws if the Jep
			// lacks a LineNumberingNodeFactory.
			return new LineNumberingShuntingYard(cp.getJep(), cp.getGrammarMatchers());
		}
	}
	
	class Position {
		int line, col;

		public Position(int line, int col) {
			super();
			this.line = line;
			this.col = col;
		}
	}
}
