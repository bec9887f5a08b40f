package com.brarovel.jep.configurableparser.tokens;

/**
 * A token for a name that is not a function, parsed as a variable.
 */
public class IdentifierToken extends Token {
	private static final long serialVersionUID = 300L;

	public IdentifierToken(String source) {
		super(source);
	}

	@Override
	public boolean isIdentifier() { return true;}
}
