/*
 * Removes white space and comment tokens from a statement's tokens before the grammar parser sees
 * them, keeping the remaining tokens in their order.
 */
package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drops white space and comment tokens.
 */
public class WhiteSpaceCommentFilter implements TokenFilter {
	private static final long serialVersionUID = 300L;

	@Override
	public Iterator<Token> filter(Iterator<Token> in) {
		List<Token> out = new ArrayList<>();
		while (in.hasNext()) {
			Token t = in.next();
			if (!t.isWhiteSpace() && !t.isComment())
				out.add(t);
		}
		// The input is read to its end first, so the returned iterator is over a new list.
		return out.iterator();
	}

	@Override
	public void init(Jep jep) {
	}
}
