/*
 * Parses a bracketed sub-expression. If the next token equals the opening token, it is consumed
 * and the grammar parser reads the inner expression. The closing token must then follow; otherwise
 * a grammar exception names the expected and the actual token.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.TerminatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

/**
 * Parses a sub-expression in brackets; the result is the sub-expression's own node.
 */
public class RoundBracketGrammarMatcher implements GrammarMatcher {
	private static final long serialVersionUID = 300L;

	private final Token open, close;

	public RoundBracketGrammarMatcher(Token open, Token close) {
		this.open = open;
		this.close = close;
	}

	@Override
	public void init(Jep jep) {
	}

	@Override
	public Node match(Lookahead2Iterator<Token> it, GrammarParser gp) throws ParseException {
		// Returns null without consuming anything, so the grammar parser can try its other
		// matchers.
		if (!open.equals(it.peekNext()))
			return null;
		it.consume();
		Node n = gp.parseSubExpression();
		if (!close.equals(it.peekNext())) {
			Token actual = it.peekNext();
			// At the end of the tokens there is no next token, so a terminator token is made at
			// the last consumed token's position to be named in the error.
			if (actual == null) {
				actual = new TerminatorToken(JepMessages.getString("configurableparser.matchers.RoundBracketGrammarMatcher.TerminatorTokenName")); //$NON-NLS-1$
				actual.setPosition(it.prev().getLineNumber(), it.prev().getColumnNumber());
			}
			throw new GrammarException(JepMessages.getString("configurableparser.matchers.RoundBracketGrammarMatcher.BracketNotClosed"), close, actual); //$NON-NLS-1$
		}
		it.consume();
		return n;
	}
}
