package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.configurableparser.tokens.CommentToken;
import com.brarovel.jep.configurableparser.tokens.MultiLineToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Matcher;

/**
 * Matches comments. A multi-line matcher matches the start of a comment that does not end on its
 * line and gives a {@link MultiLineToken}, which the tokenizer feeds with the following lines
 * until the end matcher matches.
 */
public class CommentTokenMatcher extends RegExpTokenMatcher {
	private static final long serialVersionUID = 300L;

	/** Matches the end of a multi-line comment on a following line; null for one-line comments. */
	private final TokenMatcher end;

	public CommentTokenMatcher(String regex) {
		this(regex, null);
	}

	/**
	 * @param regex the start of the comment, up to the end of its line
	 * @param end matches a following line up to the end of the comment, or null
	 */
	public CommentTokenMatcher(String regex, TokenMatcher end) {
		super(regex);
		this.end = end;
	}

	/** @return a matcher for # up to the end of the line */
	public static CommentTokenMatcher hashCommentMatcher() {
		return new CommentTokenMatcher("#.*");
	}

	/** @return a matcher for // up to the end of the line */
	public static CommentTokenMatcher slashSlashCommentMatcher() {
		return new CommentTokenMatcher("//.*");
	}

	/** @return a matcher for a comment from /* to the first closing marker on the same line */
	public static CommentTokenMatcher slashStarCommentMatcher() {
		return new CommentTokenMatcher("/\\*.*?\\*/");
	}

	/** @return a matcher for a comment from /* whose closing marker is on a later line */
	public static TokenMatcher multiLineSlashStarCommentMatcher() {
		return new CommentTokenMatcher("/\\*((?!\\*/).)*$", new CommentTokenMatcher(".*?\\*/"));
	}

	@Override
	public Token match(String input) {
		if (end == null)
			return super.match(input);
		Matcher matcher = pattern.matcher(input);
		if (matcher.lookingAt())
			return new MultiLineToken(matcher.group(), end, this);
		return null;
	}

	@Override
	public Token buildToken(String text) {
		return new CommentToken(text);
	}
}
