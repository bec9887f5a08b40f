package com.brarovel.jep.configurableparser.tokens;

/**
 * A token for a number literal; the parser turns its source into a value with the number
 * factory of the Jep instance.
 */
public class NumberToken extends Token {
	private static final long serialVersionUID = 300L;

	public NumberToken(String source) {
		super(source);
	}

	@Override
	public boolean isNumber() { return true;}
}
