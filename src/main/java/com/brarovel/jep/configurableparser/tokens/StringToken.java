package com.brarovel.jep.configurableparser.tokens;

/**
 * A token for a string literal. The source is the text as written, quotes and escapes included;
 * the value is the string it stands for.
 */
public class StringToken extends Token {
	private static final long serialVersionUID = 300L;

	String value;
	char delim;
	boolean includeQuotes;

	/**
	 * @param source the text as written
	 * @param value the content between the quotes, escapes replaced
	 * @param delim the quote character
	 * @param includeQuotes whether the value of the literal keeps its quotes
	 */
	public StringToken(String source, String value, char delim, boolean includeQuotes) {
		super(source);
		this.value = value;
		this.delim = delim;
		this.includeQuotes = includeQuotes;
	}

	/**
	 * @return the string the literal stands for, in its quotes if the matcher asked for them
	 */
	public String getValue() {
		return includeQuotes ? delim + value + delim : value;
	}

	@Override
	public boolean isString() { return true;}
}
