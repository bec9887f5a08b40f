package com.brarovel.jep.parser;

import com.brarovel.jep.JepMessages;

import java.text.MessageFormat;

/** Token Manager Error. */
public class TokenMgrError extends Error {
  /*
   * Ordinals for various reasons why an Error of this type can be thrown.
   */

  /**
   * Lexical error occurred.
   */
  static final int LEXICAL_ERROR = 0;

  /**
   * An attempt was made to create a second instance of a static token manager.
   */
  static final int STATIC_LEXER_ERROR = 1;

  /**
   * Tried to change to an invalid lexical state.
   */
  static final int INVALID_LEXICAL_STATE = 2;

  /**
   * Detected (and bailed out of) an infinite loop in the token manager.
   */
  static final int LOOP_DETECTED = 3;

  /**
   * Indicates the reason why the exception is thrown. It will have one of the
   * above 4 values.
 * @serial This is field serialized
   */
  int errorCode;

/** serialisation UID */
private static final long serialVersionUID = 1L;

  /**
   * Replaces unprintable characters by their escaped (or unicode escaped)
   * equivalents in the given string
   * @param str the string to change
 * @return new string
   */
  protected static final String addEscapes(String str) {
    // Each character is handled separately. NUL characters are dropped completely, and the listed
    // control and quote characters become their backslash escapes.
    StringBuffer retval = new StringBuffer();
    char ch;
    for (int i = 0; i < str.length(); i++) {
      switch (str.charAt(i)) {
        case 0:
          continue;
        case '\b':
          retval.append("\\b");
          continue;
        case '\t':
          retval.append("\\t");
          continue;
        case '\n':
          retval.append("\\n");
          continue;
        case '\f':
          retval.append("\\f");
          continue;
        case '\r':
          retval.append("\\r");
          continue;
        case '\"':
          retval.append("\\\"");
          continue;
        case '\'':
          retval.append("\\\'");
          continue;
        case '\\':
          retval.append("\\\\");
          continue;
        default:
          if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
            String s = "0000" + Integer.toString(ch, 16);
            retval.append("\\u" + s.substring(s.length() - 4, s.length()));
          } else {
            retval.append(ch);
          }
          continue;
      }
    }
    return retval.toString();
  }

  /**
   * Returns a detailed message for the Error when it is thrown by the token
   * manager to indicate a lexical error. Parameters : EOFSeen : indicates if
   * EOF caused the lexical error curLexState : lexical state in which this
   * error occurred errorLine : line number when the error occurred errorColumn :
   * column number when the error occurred errorAfter : prefix that was seen
   * before this error occurred curchar : the offending character Note: You can
   * customize the lexical error message by modifying this method.
   */
  protected static String LexicalError(
      boolean EOFSeen,
      int lexState, // Currently unused
      int errorLine,
      int errorColumn,
      String errorAfter,
      char curChar) {
    // At end of input no offending character was read, so the message gives only the position and
    // the text seen before.
    if (EOFSeen) {
      return MessageFormat.format(
          JepMessages.getString(
              "parser.TokenMgrError.LexicalErrorAtLineColumnEncounteredEOF"),
          errorLine, errorColumn, addEscapes(errorAfter));
    } else {
      // The offending character is given twice, once escaped and once as its integer code.
      return MessageFormat.format(
          JepMessages.getString("parser.TokenMgrError.LexicalErrorAtLineColumn"),
          errorLine,
          errorColumn,
          addEscapes(String.valueOf(curChar)),
          (int) curChar,
          addEscapes(errorAfter));
    }
  }

  /**
   * You can also modify the body of this method to customize your error
   * messages. For example, cases like LOOP_DETECTED and INVALID_LEXICAL_STATE
   * are not of end-users concern, so you can return something like :
   *
   * "Internal Error : Please file a bug report .... "
   *
   * from this method for such cases in the release version of your parser.
 * @return the full error message
   */
  public String getMessage() {
    // This returns the message given at construction. It is null for the no-arg constructor, which
    // also leaves errorCode at 0, the value of LEXICAL_ERROR.
    return super.getMessage();
  }

  /*
   * Constructors of various flavors follow.
   */

  /** No arg constructor. */
  public TokenMgrError() {}

  /** Constructor with message and reason. */
  public TokenMgrError(String message, int reason) {
    super(message);
    errorCode = reason;
  }

  /** Full Constructor. */
  public TokenMgrError(
      boolean EOFSeen,
      int lexState,
      int errorLine,
      int errorColumn,
      String errorAfter,
      char curChar,
      int reason) {
    // The message is built from the lexical details, and reason is stored as errorCode.
    this(
        LexicalError(
            EOFSeen, lexState, errorLine, errorColumn, errorAfter, curChar),
        reason);
  }
}
