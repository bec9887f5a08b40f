package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.configurableparser.tokens.WhiteSpaceToken;

/**
 * Matches white space.
 */
public class WhiteSpaceTokenMatcher extends RegExpTokenMatcher {
	private static final long serialVersionUID = 300L;

	public WhiteSpaceTokenMatcher(String regex) {
		super(regex);
	}

	/**
	 * @return a matcher for a run of white space characters
	 */
	public static WhiteSpaceTokenMatcher defaultWhiteSpaceTokenMatcher() {
		return new WhiteSpaceTokenMatcher("\\s+");
	}

	@Override
	public Token buildToken(String text) {
		return new WhiteSpaceToken(text);
	}
}
