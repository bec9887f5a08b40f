/*
 * A parse error from the grammar matchers. It appends a localized found, or found-and-expected,
 * phrase to the message and takes its line and column from the actual token. When the actual token
 * is null, the phrase shows the text null and both line and column become -1.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.text.MessageFormat;

public class GrammarException extends ParseException {


	private static final long serialVersionUID = 330L;
	Token expected,actual;

  public GrammarException(String message, int lineNumber, int columnNumber) {
    super(message,lineNumber,columnNumber);
  }
  
  public GrammarException(String message, Token actual) {
    super(message+MessageFormat.format(JepMessages.getString("configurableparser.matchers.GrammarException.Found"), actual==null?"null":actual.getSource()),  //$NON-NLS-1$ //$NON-NLS-2$
        actual==null?-1:actual.getLineNumber(), actual!=null?actual.getColumnNumber():-1);
    this.actual = actual;
    this.expected = null;
  }
  
  /**
   * expected must not be null, because its source is read directly to build the message.
   */
  public GrammarException(String message, Token expected,Token actual) {
    super(message+MessageFormat.format(JepMessages.getString("configurableparser.matchers.GrammarException.FoundExpected"),actual==null?"null":actual.getSource(), expected.getSource()),  //$NON-NLS-1$ //$NON-NLS-2$
        actual==null?-1:actual.getLineNumber(), actual!=null?actual.getColumnNumber():-1);
    this.actual = actual;
    this.expected = expected;
  }

public Token getActual() {
	return actual;
}

public Token getExpected() {
	return expected;
}
}
