/*
 * Recognises a fixed statement terminator; its token makes the tokenizer's scan end the current
 * statement.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.TerminatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Pattern;

/**
 * Matches the symbol that ends a statement.
 */
public class TerminatorTokenMatcher extends RegExpTokenMatcher {
	private static final long serialVersionUID = 300L;

	/**
	 * @param symbol the terminator, taken literally
	 */
	public TerminatorTokenMatcher(String symbol) {
		// Quoting makes regex characters in the symbol match literally, so a symbol such as a dot
		// is not a wildcard.
		super(Pattern.quote(symbol));
	}

	public static TerminatorTokenMatcher semiColonTerminatorMatcher() {
		return new TerminatorTokenMatcher(";");
	}

	@Override
	public Token buildToken(String text) {
		return new TerminatorToken(text);
	}
}
