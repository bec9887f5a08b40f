package com.brarovel.jep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for holding information about particular operators.
 * This class defines the precedence and binding
 * of the operator and holds the class that defines the operation
 * of the operator.
 *
 */

public class Operator implements Serializable {

	private static final long serialVersionUID = 300L;

	/** No arguments */
	public static final int NO_ARGS = 0;
	/** Unary operator */
	public static final int UNARY = 1;
	/** Binary operator*/
	public static final int BINARY = 2;
	/** N-ary operator : for functions */
	public static final int NARY = 3;
	
	/** Left binding infix operator  */
	public static final int LEFT = 4;
	/** Right binding infix operator  */
	public static final int RIGHT = 8;
	
	/** Binary operator that is associative */
	public static final int ASSOCIATIVE = 16;
	/** Binary operator that is commutative */
	public static final int COMMUTATIVE = 32;
	/** 
	 * Reflexive binary operator, that is x X x = x, eg boolean and and or. 
	 * Reflexive relations includes =, <=, >=.
	 */
	public static final int REFLEXIVE = 64;
	/** Symmetric binary operator, x X y = y X x */
	public static final int SYMMETRIC = 128;
	/** Transitive binary operator, if x op y and y op z then x op z, eg = */
	public static final int TRANSITIVE = 256;
	
	/** Equivalence relation: reflexive, symmetric and transitive */
	public static final int EQUIVALENCE = 
		REFLEXIVE+SYMMETRIC+TRANSITIVE;

	/** Prefix operator */
	public static final int PREFIX = 512;
	/** Suffix operator */
	public static final int SUFFIX = 1024;
	
	/** ternary operator ?: */
	public static final int TERNARY = 32768;

	/** Self inverse binary operator, x X x X x = x */
	public static final int SELF_INVERSE = 2048;
	
	/** Composite operator */
	public static final int COMPOSITE = 4096;

	/**  Use the binding when converting to string*/
	public static final int USE_BINDING_FOR_PRINT = 8192;
	
	/** Not available in the parser */
	public static final int NOT_IN_PARSER = 16384;
	
	
	/** Symbol used to represent operator */
	protected String symbol;

	protected String printSymbol = null;

	/**
	 * Stays -1 when a constructor without a precedence argument is used.
	 */
	protected int precedence = -1;

	protected int key; // a sequential id used to index operator arrays

	/** Name of operator */
	protected final String name;

	/** bit wise flags */
	protected int flags;
	
	/** array of operators that this operator is distributive over */
	private Operator[] distribOver = new Operator[0];

	private Operator rootOperator = null;
	
	private Operator inverseOperator = null;

	private Operator binaryInverseOperator = null;

	/**
	 * Null until the first alternative symbol is added. getAltSymbols can therefore return null.
	 */
	List<String> altSymbols;

	/** Command to be executed */
	protected PostfixMathCommandI pfmc;

	/**
	 * Create new operator.
	 * @param op the name of the operation
	 * @param comm the implementation of the operation
	 * @param args number of arguments (0,1,2,3) to the operation
	 */
	public Operator(String op, PostfixMathCommandI comm, int args) {
		name = op;
		pfmc = comm;
		symbol = name;
		// The argument count occupies the low two bits (0–3), and the other flags are higher bits
		// ORed in. For example, BINARY+LEFT+ASSOCIATIVE = 2+4+16 = 22.
		flags = args;
		// The command is given the operator's name. A command shared by several operators keeps
		// the name of the last one constructed or set.
		if(comm != null) comm.setName(name);
	}

	/**
	 * Create new operator of a given precedence.
	 * 
	 * @param op the name of the operation
	 * @param comm the implementation of the operation
	 * @param args number of arguments (0,1,2,3) to the operation
	 * @param prec precedence
	 */
	public Operator(String op, PostfixMathCommandI comm, int args, int prec) {
		this(op, comm, args);
		precedence = prec;
	}

	/**
	 * Create new operator with a given print symbol.
	 * @param op the name of the operation
	 * @param sym the print symbol
	 * @param comm the implementation of the operation
	 * @param args number of arguments (0,1,2,3) to the operation
	 */
	public Operator(String op, String sym, PostfixMathCommandI comm, int args) {
		name = op;
		pfmc = comm;
		// Unlike the three-argument constructor, the symbol here can differ from the name.
		// Precedence stays -1.
		symbol = sym;
		flags = args;
		if(comm != null) comm.setName(name);
	}

	/**
	 * Create new operator to implement given operation, with
	 * a specified print symbol and number of arguments.
	 * @param name name of operator
	 * @param sym print symbol
	 * @param pfmc the implementation of the command
	 * @param args number of arguments (0,1,2,3)
	 * @param prec precedence
	 */
	public Operator(String name, String sym, PostfixMathCommandI pfmc,
			int args, int prec) {

		this.name = name;
		this.pfmc = pfmc;
		if(pfmc != null) pfmc.setName(name);
		symbol = sym;
		precedence = prec;
		flags = args;
	}
	
	/**
	 * Adds an alternative symbol to this operator.
	 * @param sym alternative symbol
	 * @return true if successful
	 */
	public boolean addAltSymbol(String sym) {
		if(altSymbols == null)
			altSymbols = new ArrayList<String>(1);
		return altSymbols.add(sym);
	}
	
	/**
	 * @return alternative symbols
	 */
	public List<String> getAltSymbols() { return altSymbols;}

	/** 
	 * Gets the inverse of this binary operator
	 * @return the inverse 
	 */
	public Operator getBinaryInverseOp() {
		return binaryInverseOperator;
	}

	/**
	 * @return the binding
	 */
	@Deprecated
	final public int getBinding() {
		// Gives 0, 4 (LEFT), 8 (RIGHT) or 12 if both bits are set.
		return flags & (LEFT+RIGHT);
	}

	/**
	 * @return the flags
	 */
	final public int getFlags() {
		return flags;
	}

	/**
	 * Gets the inverse of this operator. Returns null if no inverse exists.
	 * @return the inverse 
	 */
	public Operator getInverseOp() {
		return inverseOperator;
	}

	/**
	 * Get an integer key for this operator. Used to create a simple hashtable
	 * based to get the operator.
	 * @return key for operator
	 */
	public int getKey() {
		return key;
	}

	/**
	 * Gets the operator command name.
	 * @return the name of the operator
	 */
	final public String getName() {
		return name;
	}

	/**
	 * @return the command
	 */
	final public PostfixMathCommandI getPFMC() {
		return pfmc;
	}

	/**
	 * @return the precedence
	 */
	final public int getPrecedence() {
		return precedence;
	}

	public String getPrintSymbol() {
		return printSymbol;
	}

	/**
	 * @return the operator this binary operator is based on
	 */
	public Operator getRootOp() { return rootOperator; }

	/**
	 * Gets the symbol associated with this operator.
	 * @return the symbol
	 */
	final public String getSymbol() {
		return symbol;
	}

	/**
	 * @return the associative
	 */
	public final boolean isAssociative() {
		return (flags & ASSOCIATIVE) == ASSOCIATIVE;
	}

	/** 
	 * Is this a binary operator ?
	 * @return true if binary
	 */
	public final boolean isBinary() {
		// NARY (3) is used as the mask for the two count bits. For example, flags 22 give 22 & 3 =
		// 2, which is binary.
		return (flags & NARY) == BINARY;
	}

	/**
	 * @return the commutative
	 */
	public final boolean isCommutative() {
		return (flags & COMMUTATIVE) == COMMUTATIVE;
	}

	/**
	 * Returns if this operation is a composite operation, ie dif=-(add(a,b),c).
	 * These operations are not evaluated directly.
	 * @return composite 
	 */
	public final boolean isComposite() {
		return (flags & COMPOSITE) == COMPOSITE;
	}

	/**
	 * Is this operator distributive over another operator
	 * @param op the operator in question
	 * @return true if distibutive
	 */
	public boolean isDistributiveOver(Operator op) {
		for(int i=0; i < distribOver.length; i++)
			if(op == distribOver[i]) return true;
		return false;
	}

	/**
	 * Equivalance relation = refl+symm+trans
	 * @return true if this operator is an equivalance relation
	 */
	public final boolean isEquivalence() {
		// All three bits must be set: 64+128+256 = 448. Any single one alone fails this test.
		return (flags & EQUIVALENCE) == EQUIVALENCE;  
	}
	/**
	 * Is this a left associative infix operator ?
	 * @return true if an infix and left associative
	 */
	final public boolean isLeftBinding() {
		return (flags & LEFT) == LEFT;
	}

	final public boolean isNary() {
		// NARY is 3, both count bits, so this is true only when the count field is exactly 3.
		return (flags & NARY) == NARY;
	}

	/**
	 * @return the prefix
	 */
	public final boolean isPrefix() {
		return (flags & PREFIX) == PREFIX;
	}

	/**
	 * @return reflexive
	 */
	public final boolean isReflexive() {
		return (flags & REFLEXIVE) == REFLEXIVE;
	}

	/**
	 * Is this a right associative infix operator ?
	 * @return true if right associative & infix
	 */
	public final boolean isRightBinding() {
		return (flags & RIGHT) == RIGHT;
	}

	/**
	 * @return selfInverse
	 */
	public final boolean isSelfInverse() {
		return (flags & SELF_INVERSE) == SELF_INVERSE;
	}

	/**
	 * @return the suffix
	 */
	public final boolean isSuffix() {
		return (flags & SUFFIX) == SUFFIX;
	}

	/**
	 * @return symmetric
	 */
	public final boolean isSymmetric() {
		return (flags & SYMMETRIC) == SYMMETRIC;
	}

	/**
	 * @return the ternary
	 */
	public final boolean isTernary() {
		return (flags & TERNARY) == TERNARY;
	}

	/**
	 *
	 * @return transitive
	 */
	public final boolean isTransitive() {
		return (flags & TRANSITIVE) == TRANSITIVE;
	}

	/**
	 * Is this a unary operator ?
	 * @return true if unary
	 */
	public final boolean isUnary() {
		return (flags & NARY) == UNARY;
	}


	final public boolean notInParser() {
		return (flags & NOT_IN_PARSER) == NOT_IN_PARSER;
	}

	final public int numArgs() {
		return flags & NARY;
	}
	public void setBinaryInverseOp(Operator op) {
		binaryInverseOperator = op;
	}

	final public void setDistributiveOver(Operator op) {
		// The array grows by one element per call. Adding the same operator twice stores it twice.
		int olen = distribOver.length; 
		Operator[] oop = new Operator[ olen + 1 ];
		for (int i = 0; i < olen; ++i) oop[i] = distribOver[i];
		oop[olen] = op;
		distribOver = oop;
	}

	public void setFlag(int flag, boolean value) {
		// For example, setFlag(NOT_IN_PARSER, true) on flags 22 gives 16406, and setting it to
		// false clears it back to 22.
		flags = value ? flags | flag : flags & (~flag);
	}

	public void setInverseOp(Operator op) {
		inverseOperator = op;
	}

	public void setKey(int key) {
		this.key = key;
	}

	/**
	 * @param cmd the command to set
	 */
	final public void setPFMC(PostfixMathCommandI cmd) {
		pfmc = cmd;
		if(pfmc != null) pfmc.setName(name);
	}

	/**
	 * @param precedence the precedence to set
	 */
	public void setPrecedence(int precedence) {
		this.precedence = precedence;
	}

	public void setPrintSymbol(String printSymbol) {
		this.printSymbol = printSymbol;
	}
	public void setRootOp(Operator op) {
		rootOperator = op;
	}

	/**
	 * @param symbol the symbol to set
	 */
	final public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String toFullString() {
		String space = JepMessages.getString("Operator.Space"); //$NON-NLS-1$
		String comma = JepMessages.getString("Operator.Comma"); //$NON-NLS-1$
		String quote = JepMessages.getString("Operator.Quote"); //$NON-NLS-1$
		
		List<String> attributes = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		sb.append(JepMessages.getString("Operator.Operator")); //$NON-NLS-1$
		sb.append(space);
		// The name is shown only when it differs from the symbol.
		if(!getName().equals(getSymbol())) {
			sb.append(getName());
			sb.append(space);
		}
		sb.append(quote+getSymbol()+quote);
		if (altSymbols!=null && altSymbols.size()>0) {
			for(int i=0; i<altSymbols.size(); ++i) {
				sb.append(comma+space);
				sb.append(quote+altSymbols.get(i)+quote);
			}
		} 

		sb.append(JepMessages.getString("Operator.Colon")+space); //$NON-NLS-1$

		String str;
		// Exactly one arity attribute is added, chosen by the low two bits.
		switch(this.numArgs()) {
		case UNARY: 
			str = JepMessages.getString("Operator.Unary"); //$NON-NLS-1$
			attributes.add(str);
			break;
		case NARY: 
			str = JepMessages.getString("Operator.VariableNumberOfArguments"); //$NON-NLS-1$
			attributes.add(str);
			break;
		case BINARY: 
			str = JepMessages.getString("Operator.Binary"); //$NON-NLS-1$
			attributes.add(str);
			break;
		case NO_ARGS:
			str = JepMessages.getString("Operator.NoArguments"); //$NON-NLS-1$
			attributes.add(str);
			break;
		}

		// Ternary is tested before prefix and suffix, so only one position label is ever added.
		if(isTernary()) {
			str = JepMessages.getString("Operator.Ternary"); //$NON-NLS-1$
		} else if(isPrefix()) {
			str = JepMessages.getString("Operator.Prefix"); //$NON-NLS-1$
		} else if(isSuffix()) {
			str = JepMessages.getString("Operator.Suffix"); //$NON-NLS-1$
		} else {
			str = JepMessages.getString("Operator.Infix"); //$NON-NLS-1$
		}		
		attributes.add(str);

		if(this.isLeftBinding()) {
			str = JepMessages.getString("Operator.LeftBinding"); //$NON-NLS-1$
			attributes.add(str);
		} else if(this.isRightBinding()) {
			str = JepMessages.getString("Operator.RightBinding"); //$NON-NLS-1$
			attributes.add(str);
		}


		if(this.isAssociative()) {
			str = JepMessages.getString("Operator.Associative"); //$NON-NLS-1$
			attributes.add(str);
		}

		if(this.isCommutative()) {
			str = JepMessages.getString("Operator.Commuative"); //$NON-NLS-1$
			attributes.add(str);
		} 


		// A full equivalence relation is reported as one attribute in place of reflexive,
		// symmetric and transitive.
		if(this.isEquivalence()) {
			str = JepMessages.getString("Operator.EquivalenceRelation"); //$NON-NLS-1$
			attributes.add(str);
		} else {
			if(this.isReflexive()) {
				str = JepMessages.getString("Operator.Reflexive"); //$NON-NLS-1$
				attributes.add(str);
			}

			if(this.isSymmetric()) {
				str = JepMessages.getString("Operator.Symmetric"); //$NON-NLS-1$
				attributes.add(str);
			}

			if(isTransitive()) {
				str = JepMessages.getString("Operator.Transitive"); //$NON-NLS-1$
				attributes.add(str);
			}
		} 

		str = JepMessages.getString("Operator.Precedence")+space+getPrecedence(); //$NON-NLS-1$
		attributes.add(str);

		// Attributes are joined with comma and space. The precedence is always the last entry.
		for(int i=0; i< attributes.size(); ++i) {
			if(i>0) sb.append(comma+space);
			sb.append(attributes.get(i));
		}

		sb.append(JepMessages.getString("Operator.FullStop")); //$NON-NLS-1$
		return sb.toString();
	}

	@Override
	public String toString() {
		return toFullString();
	}

	public final boolean useBindingForPrint() {
		return (flags & USE_BINDING_FOR_PRINT) == USE_BINDING_FOR_PRINT;
	}
}
