package com.brarovel.jep.parser;

import java.io.IOException;

/**
 * A sequence of chars which can be backed up by a number of characters
 * (limit depends on implementation).
 * 
 * 
 */
public interface CharStream {

	/** Gets the line number of the end of the text of the current match. */
	public int getEndLine();

	/** Gets the column number of the end of the text of the current match. */
	public int getEndColumn();

	/**
	 * Returns the next character that marks the beginning of the next token.
	 * All characters must remain in the buffer between two successive calls to
	 * this method to implement backup correctly.
	 */
	public char BeginToken() throws java.io.IOException;

	/**
	 * Returns a string made up of characters from the marked token beginning to
	 * the current buffer position.
	 */
	public String GetImage();

	/**
	 * Returns an array of characters that make up the suffix of length 'len'
	 * for the currently matched token. A simple and inefficient
	 * implementation of this is as follows :
	 * 
	 * <PRE>
	 * {
	 * String t = GetImage();
	 * return t.substring(t.length() - len, t.length()).toCharArray();
	 * }
	 * </PRE>
	 */
	public char[] GetSuffix(int len);

	/**
	 * Called to indicate that the stream is no longer needed, so
	 * implementations can free any resources held.
	 */
	public void Done();

	/**
	 * Returns the next character from the selected input. The method of
	 * selecting the input is the responsibility of the class implementing this
	 * interface.
	 */
	public char readChar() throws IOException;

	/** Returns the column number of the last character for current token. */
	@Deprecated
	public int getColumn();

	/** Returns the line number of the last character for current token. */
	@Deprecated
	public int getLine();
	
	/** Returns the line number of the beginning of the current token.
	 */
	public int getBeginLine();
	
	/** Returns the column number of the beginning of the current token.
	 */
	public int getBeginColumn();
	
	/**
	 * Backs up the input stream by the given number of characters.
	 * 
	 * @param amount
	 *            number of chars to unread.
	 */
	public void backup(int amount);

}
