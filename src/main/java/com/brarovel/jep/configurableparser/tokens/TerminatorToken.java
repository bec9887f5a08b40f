/*
 * Its isTerminal answer makes the tokenizer end the statement there and drop the token.
 */
package com.brarovel.jep.configurableparser.tokens;

/**
 * A token ending a statement.
 */
public class TerminatorToken extends Token {
	private static final long serialVersionUID = 300L;

	public TerminatorToken(String source) {
		super(source);
	}

	@Override
	public boolean isTerminal() { return true;}
}
