package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.Token;

/**
 * Makes a token from its matched text.
 */
public interface TokenBuilder {
	public Token buildToken(String text);
}
