package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A token matcher whose tokens are the text a regular expression matches at the start of the
 * input; subclasses say which token the text becomes.
 */
public abstract class RegExpTokenMatcher implements TokenMatcher, TokenBuilder {
	private static final long serialVersionUID = 300L;

	protected Pattern pattern;

	public RegExpTokenMatcher(String regex) {
		this(Pattern.compile(regex));
	}

	public RegExpTokenMatcher(Pattern pattern) {
		this.pattern = pattern;
	}

	/**
	 * An empty match counts as no match, so every token consumes input.
	 */
	@Override
	public Token match(String input) {
		Matcher matcher = pattern.matcher(input);
		if (matcher.lookingAt() && matcher.end() > 0)
			return buildToken(matcher.group());
		return null;
	}

	@Override
	public abstract Token buildToken(String text);

	@Override
	public void init(Jep jep) {
	}
}
