package com.brarovel.jep.configurableparser.tokens;

import java.io.Serializable;

/**
 * A Data structure class for matched tokens.
 * 
 *
 */
public abstract class Token implements Serializable {
	
	private static final long serialVersionUID = 330L;
	/** The source String */
	String source;
	/** the line number, set to -1 when not previously set */
	int lineNumber=-1;
	/** the column number, set to -1 when not previously set */
	int columnNumber=-1;
	
	
	/**
	 * Constructor
	 * 
	 * @param source Source text
	 */
	public Token(String source) {
		this.source = source;
	}

	/**
	 * Equality and hashCode use only the source text. Class and position are ignored, so tokens of
	 * different subclasses with the same text are equal. The source must be non-null for equals,
	 * hashCode and getLength.
	 */
	@Override
	public boolean equals(Object o) {
		if (o==null) return false;
		if (!(o instanceof Token)) return false;
		if (o==this) return true;
		return getSource().equals(((Token) o).getSource());
	}
	
	/**
	 * Get the column number if known, otherwise -1 
	 * @return column number 
	 */
	public int getColumnNumber() {
		return columnNumber;
	}
	
	/**
	 * Get the length of the source string
	 * @return length
	 */
	public int getLength() {
		return source.length(); 
	}
	
	/**
	 * Get the line number if known, otherwise -1
	 * @return line number
	 */
	public int getLineNumber() {
		return lineNumber;
	}
	
	/**
	 * Get the source String of this token
	 * @return source
	 */
	public String getSource() {
		return source;
	}


	@Override
	public int hashCode() {
		return getSource().hashCode();
	}

	/** 
	 * Is this a binary operator.
	 * @return true if binary
	 */
	public boolean isBinary() { return false;}

	/** 
	 * Is this a comment token
	 * @return true for a comment token
	 **/
	public boolean isComment() {return false;}
	
	/** 
	 * Is this a function name
	 * @return is function
	 */
	public boolean isFunction() { return false;}

	/** 
	 * Is this an identifier
	 * @return is identifier
	 */
	public boolean isIdentifier() { return false;}

	/** 
	 * Is the variable implicit rhs multiplication
	 * @return is implicit multiply
	 */
	public boolean isImplicitMulRhs() {return false;}
	
	/** 
	 * Is a number
	 * @return is number
	 */
	public boolean isNumber() { return false;}

	/** 
	 * Is an operator of any type
	 * @return is operator
	 */
	public boolean isOperator() { return false;}

	/** 
	 * Is a prefix operator
	 * @return is prefix
	 */
	public boolean isPrefix() { return false;}

	/**
	 * Is a string token
	 * @return is string
	 */
	public boolean isString() {return false;}

	/** 
	 * Is a suffix operator
	 * @return is suffix
	 */
	public boolean isSuffix() { return false;}
	
	/** 
	 * Is a symbol token
	 * @return is symbol
	 */
	public boolean isSymbol() { return false;}

	/**
	 * Is a terminal token
	 * @return is terminal
	 */
	public boolean isTerminal() {return false;}

	/** 
	 * Is a ternary operator
	 * @return is ternary
	 */
	public boolean isTernary() { return false;}

	/** 
	 * Is this a whitespace token
	 * @return is whitespace
	 */
	public boolean isWhiteSpace() { return false;}
	
	/** Set the line and column numbers of the token.
	 * @param line line number
	 * @param column column number
	 */
	public void setPosition(int line,int column) {
		// No range check is made, so any value including -1 is stored as given.
		lineNumber =line;
		columnNumber = column;
	}
	
	@Override
	public String toString() {
		return this.getClass().getSimpleName()+":"+source;
	}
}
