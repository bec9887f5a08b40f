package com.brarovel.jep.configurableparser;

import com.brarovel.jep.JepComponent;

/**
 * Makes the grammar parser of a {@link ConfigurableParser}. Given to a Jep instance as an
 * additional component, it replaces the parser's default factory.
 */
public interface GrammarParserFactory extends JepComponent {
	/**
	 * @param cp the parser, whose Jep instance and grammar matchers the grammar parser uses
	 * @return a new grammar parser
	 */
	public GrammarParser newInstance(ConfigurableParser cp);
}
