package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.io.Serializable;

/**
 * Parses one kind of operand (brackets, function calls, lists, ...) at the current token.
 */
public interface GrammarMatcher extends Serializable {
	/**
	 * @param it the tokens, positioned at the operand
	 * @param gp the grammar parser, for the parts inside the operand
	 * @return the node of the operand, or null, consuming nothing, if the tokens do not start one
	 * @throws ParseException if the operand is malformed
	 */
	public Node match(Lookahead2Iterator<Token> it, GrammarParser gp) throws ParseException;

	/**
	 * Called by the parser's init, before any match.
	 * @param jep the Jep instance
	 */
	public void init(Jep jep);
}
