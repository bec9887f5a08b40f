package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.tokens.StringToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.text.MessageFormat;

/**
 * A token matcher for string literals delimited by a given quote character,
 * handling escape sequences.
 */
public class StringTokenMatcher2 implements TokenMatcher {
	private static final long serialVersionUID = 300L;
	/** Include quotes flag, is set at construction time*/
	boolean includeQuotes;
	/** double/single quote character */
	private final char delim;

	/**
	 * Constructor accepting char to use as separator.
	 * 
	 * @param delim  char to use as separator
	 * @param includeQuotes  include quotes flag
	 */
	public StringTokenMatcher2(char delim, boolean includeQuotes) {
		this.delim = delim;
		this.includeQuotes = includeQuotes;
	}

	private Token buildToken(String source, String value) {
		return new StringToken(source, value, delim, includeQuotes);
	}
	
	/**
	 * Factory method to build a matcher that matches double quotes.
	 * 
	 * @return the matcher.
	 */
	public static StringTokenMatcher2 doubleQuoteStringMatcher() {
		return new StringTokenMatcher2('"', false);
	}

	/**
	 * Factory method to build a matcher that matches single quotes.
	 * 
	 * @return the matcher.
	 */
	public static StringTokenMatcher2 singleQuoteStringMatcher() {
		return new StringTokenMatcher2('\'',false);
	}
	
	/**
	 * Factory method to build a matcher that matches a single quote char.
	 * 
	 * @param includeQuotes include quotes flag
	 * @return the matcher.
	 */
	public static StringTokenMatcher2 singleQuoteStringMatcher(boolean includeQuotes) {
		return new StringTokenMatcher2('\'',includeQuotes);
	}

	@Override
	public void init(Jep jep) {
	}

	 /**
	  * Text must be non-empty, because the first character is read without a length check. Returns
	  * null when the text does not open with delim or never closes. Otherwise the token's source
	  * runs through the closing quote, and its value is the unescaped content between the quotes.
	  */
	 @Override
	 public Token match(String text) throws ParseException {        
	        
	        // Token must start and end with a quote
	        if (text.charAt(0) != delim) return null; 
	        
	        StringBuilder matchBuilder = new StringBuilder();
	        int escapeEnd;
	        
	        for (int i = 1; i < text.length(); i++) {
	            char nextChar = text.charAt(i);
	            switch (nextChar) {
	                // Both quote characters land here, but only the configured delim ends the
	                // string. The other quote is kept literally, so a single quote inside a
	                // double-quoted string is plain text.
	                case '"':
	                case '\'':
	                    // The source includes both quotes. For input "ab"+1 the closing quote is
	                    // at i=3, so the source is "ab" (4 chars) and the value is ab.
	                    if (nextChar == delim)                                 
	                        return buildToken(text.substring(0, i + 1), matchBuilder.toString());  
	                    matchBuilder.append(nextChar);
	                    break;
	                case '\\':
	                    // The pre-increment consumes the character after the backslash, so the
	                    // loop's i++ then moves past the whole escape. A backslash at the end leaves
	                    // the string unterminated.
	                    if (i + 1 == text.length()) return null;
	                    char escapeSequenceToken = text.charAt(++i); /// Character following the backslash
	                    switch (escapeSequenceToken) {
	                        case '"': 
	                        case '\'':
	                        case '\\':
	                            matchBuilder.append(escapeSequenceToken);
	                            break;
	                        case 'b':
	                            matchBuilder.append('\b');  ///Backspace
	                            break;
	                        case 'f':
	                            matchBuilder.append('\f');  /// Formfeed
	                            break;
	                        case 'n':
	                            matchBuilder.append('\n');  /// UNIX line split
	                            break;
	                        case 'r':
	                            matchBuilder.append('\r');  /// Old mac line split
	                            break;
	                        case 't':
	                            matchBuilder.append('\t');  /// Horizontal tab
	                            break;
	                        case 'u':  /// Four hex digit unicode character
	                            try {
	                                if (text.length() < i + 5)
	                                    throw new ParseException(MessageFormat.format(JepMessages.getString("configurableparser.matchers.StringTokenMatcher2.MalformedUnicodeEscape"), text));

	                                escapeEnd = i + 5;
	                                // The digits are read as hex, and a non-hex digit is turned
	                                // into the same malformed-escape ParseException. Four hex
	                                // digits are at most 0xFFFF, so toChars yields one char.
	                                int unicodeHexAsInt = Integer.parseInt(text.substring(i + 1, escapeEnd), 16);
	                                matchBuilder.append(Character.toChars(unicodeHexAsInt));
	                                // This skips the four digits, and the loop's i++ then steps
	                                // past the last one.
	                                i += 4;

	                            } catch (NumberFormatException e) {
	                                throw new ParseException(MessageFormat.format(JepMessages.getString("configurableparser.matchers.StringTokenMatcher2.MalformedUnicodeEscape"), text));
	                            }
	                            break;
	                        default: // Octal Escape Sequence
	                            // Any escape letter not handled above, and not an octal digit, is
	                            // rejected here.
	                            if (escapeSequenceToken < '0' || escapeSequenceToken > '7') {
	                                throw new ParseException(MessageFormat.format(JepMessages.getString("configurableparser.matchers.StringTokenMatcher2.IllegalEscapeSequence"), escapeSequenceToken)); 
	                            }

	                            // 'Z' is a non-digit sentinel. When the text ends early the digit
	                            // tests fail and a shorter octal escape is used instead of reading
	                            // past the end.
	                            int secondDigit = 'Z';
                                int thirdDigit  = 'Z';

	                            if (text.length() > i + 1) {
	                                secondDigit = text.charAt(i + 1);
	                            }
	                            if (text.length() > i + 2) {
	                                thirdDigit = text.charAt(i + 2);
	                            }

	                            // Three digit escape
	                            if (secondDigit >= '0' && secondDigit <= '7'
	                                    && thirdDigit >= '0' && thirdDigit <= '7') {
	                                // A three-digit octal escape, e.g. \101 = 65 = 'A'. A value
	                                // above 255, e.g. \777 = 511, makes the whole match return
	                                // null instead of throwing.
	                                escapeEnd = i + 3;

	                                int unicodeValue = Integer.parseInt(text.substring(i, escapeEnd), 8);
	                                if (unicodeValue > 255)
	                                    return null;
	                                matchBuilder.append(Character.toChars(unicodeValue));
	                                // This skips the two extra digits, and the loop's i++ passes
	                                // the last one.
	                                i = i + 2;
	                                
	                            } // Two digit escape
	                            else if (secondDigit >= '0' && secondDigit <= '7') {
	                                escapeEnd = i + 2;
	                                int unicodeValue = Integer.parseInt(text.substring(i, escapeEnd), 8);
	                                if (unicodeValue > 255)
	                                    return null;
	                                matchBuilder.append(Character.toChars(unicodeValue));
	                                i = i + 1;
	                            } 
	                            
	                            // Single digit escape
	                            else {
	                                escapeEnd = i + 1;
	                                int unicodeValue = Integer.parseInt(text.substring(i, escapeEnd), 8);
	                                if (unicodeValue > 255)
	                                    return null;
	                                matchBuilder.append(Character.toChars(unicodeValue));
	                            }

	                    }
	                    break;
	                default:  /// Append basic letter symbols
	                    matchBuilder.append(nextChar);
	            }
	        }
	        // An unterminated string gives no token rather than an error.
	        return null;  /// No string end sequence
	    }
}
