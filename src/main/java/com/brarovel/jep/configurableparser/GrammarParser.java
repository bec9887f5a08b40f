package com.brarovel.jep.configurableparser;

import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.util.Iterator;

/**
 * Interface for defining implementations that parse an iterator of tokens
 * and return an parse tree.
 */
public interface GrammarParser {
	/**
	 * Parse the token list and return a ParseTree.
	 * @param it the token iterator to parse
	 * @return the node representing the result
	 * @throws ParseException if the input can not be parsed
	 */
	public Node parse(Iterator<Token> it)throws ParseException;

	/**
	 * Parse a sub-expression. This function is normally only used by the
	 * grammar parsers and should only be called by them.
	 * 
	 * @return the node representing the resulting parsed sub-expression.
	 * @throws ParseException if the input can not be parsed
	 */
	public Node parseSubExpression() throws ParseException;
	
	/**
	 * Parse an expression together with its prefix and suffix operators.
	 * @return the result
	 * @throws ParseException if the expression can not be parsed.
	 */
	public Node parsePrefixSuffix()throws ParseException;
	
	/**
	 * @param it the iterator over the tokens
	 */
	public void setIterator(Lookahead2Iterator<Token> it);
	
}
