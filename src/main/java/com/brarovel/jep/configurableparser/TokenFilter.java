package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Changes the tokens of a statement between the tokenizer and the grammar parser.
 */
public interface TokenFilter extends Serializable {
	/**
	 * @param in the tokens
	 * @return the tokens the grammar parser is to see
	 * @throws ParseException if the tokens cannot be filtered
	 */
	public Iterator<Token> filter(Iterator<Token> in) throws ParseException;

	/**
	 * Called by the parser's init.
	 * @param jep the Jep instance
	 */
	public void init(Jep jep);
}
