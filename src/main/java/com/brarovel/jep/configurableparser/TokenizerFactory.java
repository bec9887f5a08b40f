package com.brarovel.jep.configurableparser;

import com.brarovel.jep.JepComponent;

import java.io.BufferedReader;

/**
 * Makes the tokenizer of a {@link ConfigurableParser}. Given to a Jep instance as an additional
 * component, it replaces the parser's default factory.
 */
public interface TokenizerFactory extends JepComponent {
	/**
	 * @param cp the parser, whose token matchers the tokenizer uses
	 * @param br the input
	 * @return a tokenizer reading the input
	 */
	public Tokenizer newInstance(ConfigurableParser cp, BufferedReader br);
}
