package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.matchers.TokenMatcher;
import com.brarovel.jep.configurableparser.tokens.MultiLineToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits the input into tokens, line by line, one statement per {@link #scan()}. At each place
 * the parser's token matchers are asked in their order, and the first token found is taken. Each
 * token gets its line and column, both counted from 1.
 */
public class Tokenizer {
	protected final BufferedReader br;
	protected final List<TokenMatcher> matchers;
	/** The text of the current line not yet tokenised. */
	protected String rest = "";
	protected int lineNumber = 0;
	/** The column of the first character of rest. */
	protected int column = 1;

	public Tokenizer(ConfigurableParser cp, BufferedReader br) {
		this.br = br;
		this.matchers = cp.getTokenMatchers();
	}

	/**
	 * Reads the tokens of the next statement: up to a terminator token, which is not returned, or
	 * to the end of the input.
	 * @return the tokens, possibly none, or null at the end of the input
	 * @throws ParseException if no matcher matches the input, or a multi-line token is not ended
	 */
	public List<Token> scan() throws ParseException {
		List<Token> tokens = new ArrayList<>();
		while (true) {
			if (rest.isEmpty()) {
				if (!nextLine())
					return tokens.isEmpty() ? null : tokens;
				continue;
			}
			Token t = match();
			if (t.isTerminal())
				return tokens;
			tokens.add(t);
		}
	}

	/** Takes the next token off rest; a multi-line token takes the lines up to its end too. */
	private Token match() throws ParseException {
		for (TokenMatcher m : matchers) {
			Token t = m.match(rest);
			if (t == null || t.getLength() == 0)
				continue;
			t.setPosition(lineNumber, column);
			advance(t.getLength());
			if (t instanceof MultiLineToken)
				return completeMultiLine((MultiLineToken) t);
			return t;
		}
		throw new ParseException(MessageFormat.format(JepMessages.getString("configurableparser.Tokenizer.UnexpectedInput"), rest), lineNumber, column); //$NON-NLS-1$
	}

	private Token completeMultiLine(MultiLineToken mlt) throws ParseException {
		while (nextLine()) {
			Token end = mlt.match(rest);
			if (end != null) {
				advance(end.getLength());
				Token t = mlt.getCompleteToken();
				t.setPosition(mlt.getLineNumber(), mlt.getColumnNumber());
				return t;
			}
		}
		throw new ParseException(MessageFormat.format(JepMessages.getString("configurableparser.Tokenizer.NotEnded"), mlt.getSource()), //$NON-NLS-1$
				mlt.getLineNumber(), mlt.getColumnNumber());
	}

	private void advance(int n) {
		rest = rest.substring(n);
		column += n;
	}

	private boolean nextLine() throws ParseException {
		String line;
		try {
			line = br.readLine();
		} catch (IOException e) {
			throw new ParseException(e);
		}
		if (line == null)
			return false;
		rest = line;
		lineNumber++;
		column = 1;
		return true;
	}

	/**
	 * The default tokenizer factory.
	 */
	public static class StandardTokenizerFactory implements TokenizerFactory {
		private static final long serialVersionUID = 300L;

		@Override
		public Tokenizer newInstance(ConfigurableParser cp, BufferedReader br) {
			return new Tokenizer(cp, br);
		}

		@Override
		public void init(Jep jep) {
		}

		@Override
		public JepComponent getLightWeightInstance() {
			return this;
		}
	}
}
