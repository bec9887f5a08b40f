package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.io.Serializable;

/**
 * Recognises one kind of token at the start of the remaining input of a line.
 */
public interface TokenMatcher extends Serializable {
	/**
	 * @param input the remaining text of the line, not empty
	 * @return a token for a prefix of the input, or null if the input does not start with one
	 * @throws ParseException if the input starts with a malformed token of this kind
	 */
	public Token match(String input) throws ParseException;

	/**
	 * Called by the parser's init, before any match.
	 * @param jep the Jep instance
	 */
	public void init(Jep jep);
}
