/*
 * Holds a matched symbol's text and a flag, read by both isImplicitMulRhs and isRhsImpMul and
 * changeable by setRhsImpMul, saying whether the symbol can be the right side of an implicit
 * multiplication.
 */
package com.brarovel.jep.configurableparser.tokens;

/**
 * A token representing a symbol.
 *
 */
public class SymbolToken extends Token {
	private static final long serialVersionUID = 300L;

	boolean rhsImpMul=false;
	
	public SymbolToken(String source) {
		super(source);
	}

	/**
	 * The rhsImpMul argument sets the flag that isImplicitMulRhs reports.
	 */
	public SymbolToken(String source, boolean rhsImpMul) {
		super(source);
		this.rhsImpMul = rhsImpMul;
	}

	public Token cloneToken() {
		// The copy keeps the flag, so clones answer isImplicitMulRhs the same.
		return new SymbolToken(source, rhsImpMul);
	}

	@Override
	public boolean isImplicitMulRhs() {
		return rhsImpMul;
	}

	
	public boolean isRhsImpMul() {
		return rhsImpMul;
	}


	@Override
	public boolean isSymbol() { return true;}
	
	public void setRhsImpMul(boolean rhsImpMul) {
		this.rhsImpMul = rhsImpMul;
	}
	
	@Override
	public String toString() {
		return "\""+source+"\"";
	}
}
