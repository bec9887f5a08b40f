package com.brarovel.jep.configurableparser.tokens;

import com.brarovel.jep.Jep;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.matchers.TokenBuilder;
import com.brarovel.jep.configurableparser.matchers.TokenMatcher;

/**
 * A token containing the parts of a block that has to be matched forward
 * over multiple lines of input. To achieve this the token matches new lines
 * and is added to.
 */
public class MultiLineToken extends Token implements TokenMatcher {

	private static final long serialVersionUID = 300L;
	TokenMatcher endMatcher;
	TokenBuilder completeMatcher;
	String buffer;
	
	/**
	 * The buffer starts with the first line's text, and each later line is joined with a newline.
	 */
	public MultiLineToken(String source, TokenMatcher endMatcher, TokenBuilder completeMatcher) {
		super(source);
		this.buffer = source;
		this.endMatcher = endMatcher;
		this.completeMatcher = completeMatcher;
	}
	
	public void append(String s) {
		buffer += "\n" + s;
	}
	
	public Token getCompleteToken() {
		return completeMatcher.buildToken(buffer);
	}

	@Override
	public void init(Jep jep) {
	}

	/**
	 * Each following line is added to the buffer. When endMatcher matches, only its matched source
	 * is appended, not the rest of the line, and the non-null return marks the end of the block.
	 */
	@Override
	public Token match(String input) throws ParseException {
		Token match = endMatcher.match(input);
		if (match == null) {
			append(input);	
		}
		else append(match.getSource());
		return match;
	}

}
