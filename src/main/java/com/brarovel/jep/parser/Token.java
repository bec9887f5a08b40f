package com.brarovel.jep.parser;

import java.io.Serializable;

/**
 * A token read by the lexer of the standard parser. Tokens are linked into
 * a list through {@link #next}; special tokens (such as comments) that come
 * before a token hang from its {@link #specialToken}.
 */
public class Token implements Serializable {

	private static final long serialVersionUID = 300L;

	/** The kind of the token, an index into the parser's table of token images. */
	public int kind;

	/** Line of the first character of the token. */
	public int beginLine;
	/** Column of the first character of the token. */
	public int beginColumn;
	/** Line of the last character of the token. */
	public int endLine;
	/** Column of the last character of the token. */
	public int endColumn;

	/** The text of the token. */
	public String image;

	/** The next token, or null if it has not been read yet. */
	public Token next;

	/** The special token read just before this one, or null. */
	public Token specialToken;

	public Token() {
	}

	public Token(int kind, String image) {
		this.kind = kind;
		this.image = image;
	}

	/**
	 * Creates a token; the lexer calls this for every token it reads.
	 * @param ofKind the kind
	 * @param image the text
	 * @return the new token
	 */
	public static Token newToken(int ofKind, String image) {
		return new Token(ofKind, image);
	}

	/**
	 * @return the text of the token
	 */
	@Override
	public String toString() {
		return image;
	}
}
