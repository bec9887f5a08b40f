package com.brarovel.jep.configurableparser.tokens;

/**
 * A token for a comment, markers included.
 */
public class CommentToken extends Token {
	private static final long serialVersionUID = 300L;

	public CommentToken(String source) {
		super(source);
	}

	@Override
	public boolean isComment() { return true;}
}
