package com.brarovel.jep.parser;

import java.io.IOException;

/**
 * The lexer of the standard parser: splits a {@link CharStream} into
 * {@link Token}s whose kinds are those of {@link JccParserConstants}.
 * <p>
 * White space and comments (<code>// ...</code> to the end of the line,
 * <code>/* ... *&#47;</code>) separate tokens and are dropped. The longest
 * match wins, so <code>&lt;=</code> is one token and <code>^^</code> is not
 * two powers. Numbers are <code>12</code>, <code>1.5</code>, <code>1.</code>,
 * <code>.5</code> with an optional exponent such as <code>e-3</code>; an
 * <code>e</code> not followed by digits is not part of the number, so
 * <code>2e</code> is the number 2 and the name e. Names start with a letter
 * or underscore and go on with letters, digits, underscores and dots; a dot
 * belongs to the name only when a letter, digit or underscore follows it, so
 * <code>x.y</code> is one name and in <code>x . y</code> the dot is an
 * operator. Strings are written in double quotes and may contain the escapes
 * <code>\n \t \b \r \f \\ \' \"</code>, octal escapes such as
 * <code>\101</code> and unicode escapes such as <code>\u0041</code>; they
 * cannot contain a line break.
 * <p>
 * Characters that start no token throw a {@link TokenMgrError}; the position
 * of the offending character is kept in {@link #getErrorLine()} and
 * {@link #getErrorColumn()} so the parser can report it.
 */
public class JccParserTokenManager implements JccParserConstants {

	/** The input. */
	protected CharStream input_stream;

	/** The character read last. */
	protected char curChar;

	private int errorLine;
	private int errorColumn;

	/**
	 * @param stream the input
	 */
	public JccParserTokenManager(CharStream stream) {
		input_stream = stream;
	}

	/**
	 * Starts reading another input.
	 * @param stream the input
	 */
	public void ReInit(CharStream stream) {
		input_stream = stream;
		errorLine = 0;
		errorColumn = 0;
	}

	/**
	 * @return the line of the last lexical error
	 */
	public int getErrorLine() {
		return errorLine;
	}

	/**
	 * @return the column of the last lexical error
	 */
	public int getErrorColumn() {
		return errorColumn;
	}

	/**
	 * Reads the next token. At the end of the input a token of kind
	 * {@link #EOF} is returned, again on every later call.
	 * @return the token
	 * @throws TokenMgrError if the input contains something that is not a token
	 */
	public Token getNextToken() {
		while (true) {
			try {
				curChar = input_stream.BeginToken();
			} catch (IOException e) {
				return fillToken(EOF, "");
			}
			switch (curChar) {
			case ' ':
			case '\t':
			case '\n':
			case '\r':
			case '\f':
				continue;
			case '/':
				if (matchNext('/')) {
					skipLineComment();
					continue;
				}
				if (matchNext('*')) {
					skipBlockComment();
					continue;
				}
				return fillToken(DIV, "/");
			case '=':
				return matchNext('=') ? fillToken(EQ, "==") : fillToken(ASSIGN, "=");
			case '<':
				return matchNext('=') ? fillToken(LE, "<=") : fillToken(LT, "<");
			case '>':
				return matchNext('=') ? fillToken(GE, ">=") : fillToken(GT, ">");
			case '!':
				return matchNext('=') ? fillToken(NE, "!=") : fillToken(NOT, "!");
			case '^':
				return matchNext('^') ? fillToken(CROSS, "^^") : fillToken(POWER, "^");
			case '&':
				expectNext('&');
				return fillToken(AND, "&&");
			case '|':
				expectNext('|');
				return fillToken(OR, "||");
			case '+':
				return fillToken(PLUS, "+");
			case '-':
				return fillToken(MINUS, "-");
			case '*':
				return fillToken(MUL, "*");
			case '%':
				return fillToken(MOD, "%");
			case ':':
				return fillToken(COLON, ":");
			case '(':
				return fillToken(LRND, "(");
			case ')':
				return fillToken(RRND, ")");
			case '[':
				return fillToken(LSQ, "[");
			case ']':
				return fillToken(RSQ, "]");
			case ',':
				return fillToken(COMMA, ",");
			case ';':
				return fillToken(SEMI, ";");
			case '"':
				readString();
				return fillToken(STRING_LITERAL, input_stream.GetImage());
			case '.':
				if (isDigit(peekChar())) {
					readNumberAfterPoint();
					return fillToken(NUMBER, input_stream.GetImage());
				}
				return fillToken(DOT, ".");
			default:
				if (isDigit(curChar)) {
					readNumber();
					return fillToken(NUMBER, input_stream.GetImage());
				}
				if (isIdentifierStart(curChar)) {
					readIdentifier();
					return fillToken(IDENTIFIER, input_stream.GetImage());
				}
				throw lexicalError(false, "", curChar);
			}
		}
	}

	private Token fillToken(int kind, String image) {
		Token t = Token.newToken(kind, image);
		t.beginLine = input_stream.getBeginLine();
		t.beginColumn = input_stream.getBeginColumn();
		t.endLine = input_stream.getEndLine();
		t.endColumn = input_stream.getEndColumn();
		return t;
	}

	/**
	 * Reads the next character without consuming it.
	 * @return the character, or -1 at the end of the input
	 */
	private int peekChar() {
		try {
			char c = input_stream.readChar();
			input_stream.backup(1);
			return c;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Reads the next character.
	 * @return the character, or -1 at the end of the input
	 */
	private int nextChar() {
		try {
			curChar = input_stream.readChar();
			return curChar;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Consumes the next character if it is c.
	 * @param c the character
	 * @return true if it was consumed
	 */
	private boolean matchNext(char c) {
		if (peekChar() != c)
			return false;
		nextChar();
		return true;
	}

	/**
	 * Consumes the next character, which must be c.
	 * @param c the character
	 */
	private void expectNext(char c) {
		String after = input_stream.GetImage();
		int next = nextChar();
		if (next < 0)
			throw lexicalError(true, after, curChar);
		if (next != c)
			throw lexicalError(false, after, curChar);
	}

	/**
	 * Builds the error for the character read last, or for the end of the input.
	 * @param eof true at the end of the input
	 * @param after the text read before the offending character
	 * @param c the offending character
	 * @return the error
	 */
	private TokenMgrError lexicalError(boolean eof, String after, char c) {
		// the offending character is the one read last; the end of the input is just after it
		errorLine = input_stream.getEndLine();
		errorColumn = input_stream.getEndColumn() + (eof ? 1 : 0);
		return new TokenMgrError(eof, DEFAULT, errorLine, errorColumn, after, c,
				TokenMgrError.LEXICAL_ERROR);
	}

	private void skipLineComment() {
		int c;
		do {
			c = nextChar();
		} while (c >= 0 && c != '\n' && c != '\r');
	}

	private void skipBlockComment() {
		int prev = 0;
		while (true) {
			int c = nextChar();
			if (c < 0)
				throw lexicalError(true, input_stream.GetImage(), curChar);
			if (prev == '*' && c == '/')
				return;
			prev = c;
		}
	}

	/** Reads the rest of a number whose first digit has been read. */
	private void readNumber() {
		readDigits();
		if (peekChar() == '.') {
			nextChar();
			readDigits();
		}
		readExponent();
	}

	/** Reads the rest of a number that starts with a point, which has been read. */
	private void readNumberAfterPoint() {
		readDigits();
		readExponent();
	}

	private void readDigits() {
		while (isDigit(peekChar()))
			nextChar();
	}

	/** Reads an exponent if one follows: e or E, an optional sign and at least one digit. */
	private void readExponent() {
		int c = peekChar();
		if (c != 'e' && c != 'E')
			return;
		nextChar();
		int read = 1;
		c = peekChar();
		if (c == '+' || c == '-') {
			nextChar();
			read++;
			c = peekChar();
		}
		if (isDigit(c)) {
			readDigits();
		} else {
			// no digits: the e (and sign) belong to the next token
			input_stream.backup(read);
		}
	}

	/** Reads the rest of a name whose first character has been read. */
	private void readIdentifier() {
		while (true) {
			int c = peekChar();
			if (isIdentifierPart(c)) {
				nextChar();
			} else if (c == '.') {
				nextChar();
				if (isIdentifierPart(peekChar())) {
					continue;
				}
				input_stream.backup(1);
				return;
			} else {
				return;
			}
		}
	}

	/**
	 * Reads the rest of a string whose opening quote has been read, checking
	 * the escapes. After a bad escape the string is still read to its end, so
	 * that lexing can go on after it; then the error is thrown.
	 */
	private void readString() {
		TokenMgrError badEscape = null;
		while (true) {
			int c = nextChar();
			if (badEscape != null && (c < 0 || c == '"' || c == '\n' || c == '\r'))
				throw badEscape;
			if (c < 0)
				throw lexicalError(true, input_stream.GetImage(), curChar);
			if (c == '"')
				return;
			if (c == '\n' || c == '\r')
				throw lexicalError(false, imageBeforeLast(), curChar);
			if (c != '\\')
				continue;
			c = nextChar();
			if (c < 0)
				throw lexicalError(true, input_stream.GetImage(), curChar);
			switch (c) {
			case 'n':
			case 't':
			case 'b':
			case 'r':
			case 'f':
			case '\\':
			case '\'':
			case '"':
				break;
			case 'u':
				while (peekChar() == 'u')
					nextChar();
				for (int i = 0; i < 4; i++) {
					int h = nextChar();
					if (h < 0)
						throw lexicalError(true, input_stream.GetImage(), curChar);
					if (Character.digit((char) h, 16) < 0) {
						if (badEscape == null)
							badEscape = lexicalError(false, imageBeforeLast(), curChar);
						if (h == '"' || h == '\n' || h == '\r') {
							input_stream.backup(1);
							break;
						}
					}
				}
				break;
			default:
				if (c >= '0' && c <= '7') {
					// up to three octal digits, the first of three at most 3
					int max = c <= '3' ? 2 : 1;
					for (int i = 0; i < max && isOctal(peekChar()); i++)
						nextChar();
					break;
				}
				if (badEscape == null)
					badEscape = lexicalError(false, imageBeforeLast(), curChar);
			}
		}
	}

	/** @return the image of the current token without its last character */
	private String imageBeforeLast() {
		String s = input_stream.GetImage();
		return s.substring(0, s.length() - 1);
	}

	private static boolean isDigit(int c) {
		return c >= '0' && c <= '9';
	}

	private static boolean isOctal(int c) {
		return c >= '0' && c <= '7';
	}

	private static boolean isIdentifierStart(int c) {
		return c >= 0 && (Character.isLetter((char) c) || c == '_');
	}

	private static boolean isIdentifierPart(int c) {
		return c >= 0 && (Character.isLetterOrDigit((char) c) || c == '_');
	}

	/**
	 * Replaces the escapes of a string token by the characters they stand
	 * for and drops the quotes. The token manager has checked the escapes.
	 * @param image the text of a {@link #STRING_LITERAL} token, quotes included
	 * @return the string value
	 */
	public static String unescape(String image) {
		int end = image.length() - 1;
		StringBuilder sb = new StringBuilder(end);
		for (int i = 1; i < end; i++) {
			char c = image.charAt(i);
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			c = image.charAt(++i);
			switch (c) {
			case 'n': sb.append('\n'); break;
			case 't': sb.append('\t'); break;
			case 'b': sb.append('\b'); break;
			case 'r': sb.append('\r'); break;
			case 'f': sb.append('\f'); break;
			case 'u':
				while (image.charAt(i + 1) == 'u')
					i++;
				sb.append((char) Integer.parseInt(image.substring(i + 1, i + 5), 16));
				i += 4;
				break;
			default:
				if (isOctal(c)) {
					int max = c <= '3' ? 2 : 1;
					int v = c - '0';
					for (int k = 0; k < max && i + 1 < end && isOctal(image.charAt(i + 1)); k++)
						v = v * 8 + (image.charAt(++i) - '0');
					sb.append((char) v);
				} else {
					// \\ \' \"
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
}
