package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.Jep;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.configurableparser.tokens.FunctionToken;
import com.brarovel.jep.configurableparser.tokens.IdentifierToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.util.regex.Pattern;

/**
 * Matches identifier tokens and function names.
 */
public class IdentifierTokenMatcher extends RegExpTokenMatcher {
  
  private static final long serialVersionUID = 300L;
  
  /**
   * Set only by init. buildToken cannot work before init has been called.
   */
  private transient FunctionTable ft;

   /**
   * Identifier matcher using the given pattern.
   * @param pattern a regexp matching identifiers
   */  
  public IdentifierTokenMatcher(String pattern) {
	  super(pattern);
  }

   /**
   * Identifier matcher using the given pattern.
   * @param pattern a regexp matching identifiers
   */  
  public IdentifierTokenMatcher(Pattern pattern) {
	  super(pattern);
  }

  /**
   * Builder for /[a-zA-Z_]\w*{0}; pattern without .
   * @return the tokenMatcher
   */
  public static IdentifierTokenMatcher basicIdentifierMatcher() {
	  // The first character must be a letter or underscore, followed by word characters, so "x_1"
	  // fits but "1x" does not. Dots are not allowed.
	  return new IdentifierTokenMatcher("[a-zA-Z_]\\w*");
  }

  /** 
   * Deprecated spelling of basicIdentifierMatcher()
   * @return the token matcher
   */
  @Deprecated()
  public static IdentifierTokenMatcher basicIndetifierMatcher() {
	  return new IdentifierTokenMatcher("[a-zA-Z_]\\w*");
  }

  /**
   * Builder for /[a-zA-Z_][\w\.]*{0}; pattern allowing .
   * @return the tokenMatcher
   */
  public static IdentifierTokenMatcher dottedIdentifierMatcher() {
	  // Dots are allowed after the first character, so "a.b.c" is one identifier. A leading dot is
	  // not allowed.
	  return new IdentifierTokenMatcher("[a-zA-Z_][\\w\\.]*");
  }

  /**
   * Deprecated spelling of dottedIdentifierMatcher()
   * @return the tokenMatcher
   */
  @Deprecated()
  public static IdentifierTokenMatcher dottedIndetifierMatcher() {
	  return new IdentifierTokenMatcher("[a-zA-Z_][\\w\\.]*");
  }
  
  /* (non-Javadoc)
   * @see com.brarovel.jep.configurableparser.matchers.RegExpTokenMatcher#buildToken(java.lang.String)
   */
  @Override
  public Token buildToken(String text) {
    // Names found in the function table become function tokens, which the function grammar
    // matchers look for. Every other name becomes a plain identifier.
    PostfixMathCommandI pfmc = ft.getFunction(text);
    if(pfmc==null)
      return new IdentifierToken(text); 
    else
      return new FunctionToken(text, pfmc);
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.configurableparser.matchers.RegExpTokenMatcher#init(com.brarovel.jep.Jep)
   */
  @Override
  public void init(Jep jep) {
    // The table is captured here, so init must run before any token is built.
    this.ft = jep.getFunctionTable();
  }

}
