package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.SymbolToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the registered symbols (brackets, commas, ...), the longest first. Each match returns a
 * copy of the registered token, so the registered one keeps no position.
 */
public class SymbolTokenMatcher implements TokenMatcher {
	private static final long serialVersionUID = 300L;

	/** Longest symbol first. */
	private final List<SymbolToken> symbols = new ArrayList<>();

	public SymbolTokenMatcher() {
	}

	/**
	 * Registers a symbol.
	 * @param token the symbol's token
	 * @return false if a symbol with the same text was already registered
	 */
	public boolean add(SymbolToken token) {
		if (symbols.contains(token))
			return false;
		int i = 0;
		while (i < symbols.size() && symbols.get(i).getLength() >= token.getLength())
			i++;
		symbols.add(i, token);
		return true;
	}

	/**
	 * @param s the text of a symbol
	 * @return the registered token for it, or null
	 */
	public SymbolToken getSymbolToken(String s) {
		for (SymbolToken t : symbols)
			if (t.getSource().equals(s))
				return t;
		return null;
	}

	@Override
	public Token match(String input) {
		for (SymbolToken t : symbols)
			if (input.startsWith(t.getSource()))
				return t.cloneToken();
		return null;
	}

	@Override
	public void init(Jep jep) {
	}
}
