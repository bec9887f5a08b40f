package com.brarovel.jep;

import com.brarovel.jep.parser.Node;

import java.io.Reader;

/**
 * Turns text into parse trees.
 */
public interface Parser extends JepComponent {

	/**
	 * Parses a single expression.
	 * @param stream the input
	 * @return the root of the parse tree
	 * @throws ParseException if the input is not a valid expression
	 */
	public Node parse(Reader stream) throws ParseException;

	/**
	 * Sets the input for parsing several statements one after another with
	 * {@link #continueParse()}.
	 * @param stream the input
	 */
	public void restart(Reader stream);

	/**
	 * Parses the next statement of the input set by {@link #restart(Reader)}.
	 * @return the root of the parse tree, or null at the end of the input
	 * @throws ParseException if the statement is not valid
	 */
	public Node continueParse() throws ParseException;
}
