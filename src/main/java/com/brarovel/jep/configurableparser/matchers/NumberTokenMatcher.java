package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.NumberToken;
import com.brarovel.jep.configurableparser.tokens.Token;

/**
 * Matches number literals. Their values are made by the parser, with the number factory.
 */
public class NumberTokenMatcher extends RegExpTokenMatcher {
	private static final long serialVersionUID = 300L;

	public NumberTokenMatcher(String regex) {
		super(regex);
	}

	/**
	 * @return a matcher for 12, 1.5, 1. and .5
	 */
	public static NumberTokenMatcher defaultNumberTokenMatcher() {
		return new NumberTokenMatcher("\\d+\\.?\\d*|\\.\\d+");
	}

	/**
	 * @return a matcher for the numbers of {@link #defaultNumberTokenMatcher()}, each optionally
	 * followed by an exponent such as e3, E-2 or e+10
	 */
	public static NumberTokenMatcher exponentNumberTokenMatcher() {
		return new NumberTokenMatcher("(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
	}

	@Override
	public Token buildToken(String text) {
		return new NumberToken(text);
	}
}
