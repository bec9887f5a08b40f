package com.brarovel.jep.parser;

import java.io.IOException;
import java.io.Reader;

/**
 * The character stream the standard parser reads from. It buffers the
 * characters of a {@link Reader}, remembers the line and column of each one
 * and can back up over the characters of the current token.
 * <p>
 * Lines and columns count from 1. A line ends after <code>\n</code>, after
 * <code>\r</code> not followed by <code>\n</code>, and after <code>\r\n</code>;
 * every other character, a tab included, takes one column.
 * <p>
 * {@link #readChar()} and {@link #BeginToken()} throw an {@link IOException}
 * at the end of the input (and pass on those of the reader). After that the
 * begin and end positions are those of the place just after the last
 * character, so the end-of-input token can carry a position.
 */
public class JepJavaCharStream implements CharStream {

	private static final int INITIAL_SIZE = 256;

	private Reader inputStream;

	/** Characters read from the reader and not yet discarded. */
	private char[] buffer;
	/** Line of each buffered character. */
	private int[] bufline;
	/** Column of each buffered character. */
	private int[] bufcolumn;

	/** Number of valid characters in the buffer. */
	private int maxNextCharInd = 0;
	/** Index of the last character returned, -1 before the first. */
	private int bufpos = -1;
	/** Index of the first character of the current token, -1 while none has been read. */
	private int tokenBegin = -1;
	/** Number of characters backed up and not yet read again. */
	private int inBuf = 0;

	/** Position of the last character taken from the reader. */
	private int line;
	private int column;
	private boolean prevCharIsCR = false;
	private boolean prevCharIsLF = false;

	/**
	 * @param reader the input
	 */
	public JepJavaCharStream(Reader reader) {
		this(reader, 1, 1);
	}

	/**
	 * @param reader the input
	 * @param startline line of the first character
	 * @param startcolumn column of the first character
	 */
	public JepJavaCharStream(Reader reader, int startline, int startcolumn) {
		ReInit(reader, startline, startcolumn);
	}

	/**
	 * Starts over on another reader, dropping everything buffered.
	 * @param reader the input
	 * @param startline line of the first character
	 * @param startcolumn column of the first character
	 */
	public void ReInit(Reader reader, int startline, int startcolumn) {
		inputStream = reader;
		buffer = new char[INITIAL_SIZE];
		bufline = new int[INITIAL_SIZE];
		bufcolumn = new int[INITIAL_SIZE];
		maxNextCharInd = 0;
		bufpos = -1;
		tokenBegin = -1;
		inBuf = 0;
		line = startline;
		column = startcolumn - 1;
		prevCharIsCR = false;
		prevCharIsLF = false;
	}

	/**
	 * Reads more characters from the reader into the buffer, first dropping
	 * those before the current token (or, between tokens, all those already
	 * read) and growing the buffer if that frees no room.
	 * @return false at the end of the input
	 */
	private boolean fillBuff() throws IOException {
		if (maxNextCharInd == buffer.length) {
			int keep = tokenBegin >= 0 ? tokenBegin : bufpos + 1;
			if (keep > 0) {
				int n = maxNextCharInd - keep;
				System.arraycopy(buffer, keep, buffer, 0, n);
				System.arraycopy(bufline, keep, bufline, 0, n);
				System.arraycopy(bufcolumn, keep, bufcolumn, 0, n);
				maxNextCharInd = n;
				bufpos -= keep;
				if (tokenBegin >= 0)
					tokenBegin = 0;
			}
			if (maxNextCharInd == buffer.length) {
				int size = buffer.length * 2;
				char[] nb = new char[size];
				int[] nl = new int[size];
				int[] nc = new int[size];
				System.arraycopy(buffer, 0, nb, 0, maxNextCharInd);
				System.arraycopy(bufline, 0, nl, 0, maxNextCharInd);
				System.arraycopy(bufcolumn, 0, nc, 0, maxNextCharInd);
				buffer = nb;
				bufline = nl;
				bufcolumn = nc;
			}
		}
		if (inputStream == null)
			return false;
		int n = inputStream.read(buffer, maxNextCharInd, buffer.length - maxNextCharInd);
		if (n <= 0)
			return false;
		for (int i = maxNextCharInd; i < maxNextCharInd + n; i++)
			updateLineColumn(i);
		maxNextCharInd += n;
		return true;
	}

	/** Works out the position of the character at index i, read just now. */
	private void updateLineColumn(int i) {
		char c = buffer[i];
		column++;
		if (prevCharIsLF) {
			prevCharIsLF = false;
			line++;
			column = 1;
		} else if (prevCharIsCR) {
			prevCharIsCR = false;
			if (c == '\n') {
				prevCharIsLF = true;
			} else {
				line++;
				column = 1;
			}
		}
		if (c == '\r')
			prevCharIsCR = true;
		else if (c == '\n')
			prevCharIsLF = true;
		bufline[i] = line;
		bufcolumn[i] = column;
	}

	/** @return the line just after the last character of the input read so far */
	private int nextLine() {
		return (prevCharIsLF || prevCharIsCR) ? line + 1 : line;
	}

	/** @return the column just after the last character of the input read so far */
	private int nextColumn() {
		return (prevCharIsLF || prevCharIsCR) ? 1 : column + 1;
	}

	@Override
	public char BeginToken() throws IOException {
		tokenBegin = -1;
		char c = readChar();
		tokenBegin = bufpos;
		return c;
	}

	@Override
	public char readChar() throws IOException {
		if (inBuf > 0) {
			--inBuf;
			return buffer[++bufpos];
		}
		if (bufpos + 1 >= maxNextCharInd) {
			// fillBuff may move the characters, so bufpos is advanced only afterwards
			if (!fillBuff())
				throw new IOException("end of input");
		}
		return buffer[++bufpos];
	}

	@Override
	public void backup(int amount) {
		inBuf += amount;
		bufpos -= amount;
	}

	@Override
	public String GetImage() {
		if (tokenBegin < 0)
			return "";
		return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
	}

	@Override
	public char[] GetSuffix(int len) {
		char[] ret = new char[len];
		System.arraycopy(buffer, bufpos - len + 1, ret, 0, len);
		return ret;
	}

	@Override
	public void Done() {
		buffer = null;
		bufline = null;
		bufcolumn = null;
		inputStream = null;
	}

	@Override
	public int getBeginLine() {
		return tokenBegin >= 0 ? bufline[tokenBegin] : nextLine();
	}

	@Override
	public int getBeginColumn() {
		return tokenBegin >= 0 ? bufcolumn[tokenBegin] : nextColumn();
	}

	@Override
	public int getEndLine() {
		return (tokenBegin >= 0 && bufpos >= 0) ? bufline[bufpos] : nextLine();
	}

	@Override
	public int getEndColumn() {
		return (tokenBegin >= 0 && bufpos >= 0) ? bufcolumn[bufpos] : nextColumn();
	}

	@Override
	@Deprecated
	public int getColumn() {
		return getEndColumn();
	}

	@Override
	@Deprecated
	public int getLine() {
		return getEndLine();
	}
}
