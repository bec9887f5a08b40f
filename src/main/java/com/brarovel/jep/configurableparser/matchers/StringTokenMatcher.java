package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.configurableparser.tokens.StringToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matching tokens in the form "xxxxx" .
 */
public class StringTokenMatcher extends RegExpTokenMatcher {
  
  private static final long serialVersionUID = 300L;

  private final char delim;
  
  /** Instantiates a new string token matcher.
   * 
   * @param pattern the pattern to match the full string token including escapes quotes.
   * First group should be the content without the quotes.
   * Group(0) is the full matched string token and is passed as source to the token
   * @param delim the delimiter (ie string quote char)
   */
  public StringTokenMatcher(Pattern pattern, char delim) {
    super(pattern);
    this.delim = delim;
  }
  
  /**
   * Method used to create the strng token after replacing the escape quotes
   *
   * @param source the source
   * @param text the string token content without the string delimeters and escape sequences
   * @return the token
   */
  private Token buildToken(String source, String text) {
    // this does not call the buildToken(String) method unlike other RegExpTokenMatchers
    return new StringToken(source, text, delim,false);
  }

  public static StringTokenMatcher doubleQuoteStringMatcher() {
    // Content consists of runs of characters other than a quote or backslash, where each backslash
    // escapes any one character. So "a\"b" is one token whose group 1 is a\"b.
    String escPat = "\\\\.";
    String notnl ="[^\"\\\\]";
    String pattern = '"'+"("+notnl+"*("+escPat+notnl+"*)*)"+'"';
    
    return new StringTokenMatcher(Pattern.compile(pattern), '"');
  }
  
  public static StringTokenMatcher singleQuoteStringMatcher() {
    // Single-quoted strings have no escapes, so the content ends at the next single quote.
    return new StringTokenMatcher(Pattern.compile("'([^']*)'"), '\'');
  }

  @Override
  public Token buildToken(String s) {
    // match builds tokens through the two-argument overload, so this single-argument form always
    // throws.
    throw new UnsupportedOperationException(JepMessages.getString("configurableparser.matchers.StringTokenMatcher.AttemptToCallBuildToken"));
  }

  @Override
  public void init(Jep jep) {   
  }

  @Override
public Token match(String input) {
	Matcher matcher = pattern.matcher(input);
	// lookingAt anchors the match at the start of the input, but the whole input does not need to
	// match.
	if(matcher.lookingAt()){
		String content = matcher.group(1);
		// Only an escaped double quote is unescaped. Any other backslash sequence stays in the
		// content unchanged, and this applies to single-quote matchers too.
		content = content.replace("\\\"", "\"");
		// group() is the full text including the quotes, and it is kept as the token's source.
		return buildToken(matcher.group(),content);
	}
	return null; 
}
}
