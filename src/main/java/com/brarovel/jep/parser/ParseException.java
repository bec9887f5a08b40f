package com.brarovel.jep.parser;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Thrown by the standard parser when the input does not match the grammar.
 * It is wrapped in a {@link com.brarovel.jep.ParseException}, which takes the
 * position of the error from {@link #currentToken}.
 */
public class ParseException extends Exception {

	private static final long serialVersionUID = 300L;

	/**
	 * The last token consumed successfully; its {@link Token#next} is the
	 * token that could not be parsed. Null if the exception was not built
	 * from the parser state.
	 */
	public Token currentToken;

	/**
	 * The token sequences, as token kinds, that would have been accepted
	 * after {@link #currentToken}.
	 */
	public int[][] expectedTokenSequences;

	/**
	 * The images of the token kinds, indexed by kind, as in the parser's constants.
	 */
	public String[] tokenImage;

	/**
	 * Creates the exception from the parser state; the message names the
	 * offending token, its position and what was expected.
	 * @param currentTokenVal the last token consumed successfully
	 * @param expectedTokenSequencesVal the token sequences that would have been accepted
	 * @param tokenImageVal the images of the token kinds
	 */
	public ParseException(Token currentTokenVal, int[][] expectedTokenSequencesVal,
			String[] tokenImageVal) {
		super(buildMessage(currentTokenVal, expectedTokenSequencesVal, tokenImageVal));
		currentToken = currentTokenVal;
		expectedTokenSequences = expectedTokenSequencesVal;
		tokenImage = tokenImageVal;
	}

	public ParseException() {
		super();
	}

	public ParseException(String message) {
		super(message);
	}

	/**
	 * Builds a message such as
	 * <code>Encountered ")" at line 1, column 5. Was expecting one of: &lt;NUMBER&gt; "("</code>.
	 * Kind 0 is the end of input and is shown by its image.
	 */
	private static String buildMessage(Token current, int[][] expected, String[] images) {
		StringBuilder sb = new StringBuilder("Encountered ");
		Token tok = current == null ? null : current.next;
		if (tok == null) {
			sb.append("an unexpected token");
		} else {
			if (tok.kind == 0 && images != null && images.length > 0)
				sb.append(images[0]);
			else
				sb.append('"').append(TokenMgrError.addEscapes(String.valueOf(tok.image))).append('"');
			sb.append(" at line ").append(tok.beginLine)
				.append(", column ").append(tok.beginColumn);
		}
		sb.append('.');

		// Duplicate sequences are listed once, in the order the parser gives them.
		Set<String> seqs = new LinkedHashSet<String>();
		if (expected != null && images != null) {
			for (int[] seq : expected) {
				StringBuilder s = new StringBuilder();
				for (int kind : seq) {
					if (kind < 0 || kind >= images.length)
						continue;
					if (s.length() > 0)
						s.append(' ');
					s.append(images[kind]);
				}
				if (s.length() > 0)
					seqs.add(s.toString());
			}
		}
		if (!seqs.isEmpty()) {
			sb.append(seqs.size() == 1 ? " Was expecting: " : " Was expecting one of: ");
			sb.append(String.join(", ", seqs));
		}
		return sb.toString();
	}
}
