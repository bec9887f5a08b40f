package com.brarovel.jep.bigdecimal;

import com.brarovel.jep.ComponentSet;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.PrintVisitor;
import com.brarovel.jep.VariableFactory;
import com.brarovel.jep.VariableTable;
import com.brarovel.jep.parser.StandardParser;
import com.brarovel.jep.standard.FastEvaluator;
import com.brarovel.jep.standard.StandardEvaluator;

import java.math.MathContext;

/**
 * Factory class from BigDecimal-type components.
 * Creates a set of factories and other components for
 * computing with {@code BigDecimal}s.
 * 
 * The precision can be set to the limit for the data type
 * or can be restricted to a set number of significant figures and 
 * a chosen rounding method.
 * 
 * By default strings are not allowed in operations, but this can be changed.
 *
 */
public class BigDecComponents extends ComponentSet {

	boolean allowStrings=false;
	MathContext mc;
	
	public BigDecComponents() {
		// With UNLIMITED precision, results are exact. A quotient with a non-terminating
		// expansion, such as 1/3, throws EvaluationException.
		this(MathContext.UNLIMITED);
	}
	
	public BigDecComponents(MathContext mc) {
		super();
		this.mc=mc;
		numFac = new BigDecNumberFactory(mc);
		varFac = new VariableFactory();
		nodeFac = new NodeFactory();
		funTab = new BigDecFunctionTable(mc);
		varTab = new VariableTable();
		opTab = new BigDecOperatorTable(mc);
		parser = new StandardParser();
		// This constructor uses FastEvaluator and leaves strings disallowed; the two-argument
		// constructor uses StandardEvaluator.
		evaluator = new FastEvaluator();
		pv = new PrintVisitor();
	}
	
	public BigDecComponents(MathContext mc, boolean allowStrings) {
		this.mc=mc;
		this.allowStrings=allowStrings;
		numFac = new BigDecNumberFactory(mc);
		varFac = new VariableFactory();
		nodeFac = new NodeFactory();
		funTab = new BigDecFunctionTable(mc);
		varTab = new VariableTable();
		// The string setting is passed to the operator table only here and in setAllowStrings.
		opTab = new BigDecOperatorTable(mc,allowStrings);
		parser = new StandardParser();
		evaluator = new StandardEvaluator();
		pv = new PrintVisitor();
	}
		
	public boolean getAllowStrings() {
		return allowStrings;
	}
	
	public MathContext getMathContext() {
		return mc;
	}
	
	/**
	 * Casts to the BigDec tables, so this throws ClassCastException if opTab has been replaced
	 * with another type.
	 */
	public void setAllowStrings(boolean allowStrings) {
		this.allowStrings = allowStrings;
		((BigDecOperatorTable)opTab).setAllowStrings(allowStrings);
	}

	/**
	 * The same MathContext goes to numbers, functions and operators so that all of them round
	 * alike.
	 */
	public void setMathContext(MathContext mc) {
		this.mc = mc;
		((BigDecNumberFactory)numFac).setMathContext(mc);
		((BigDecFunctionTable)funTab).setMathContext(mc);
		((BigDecOperatorTable)opTab).setMathContext(mc);
	}
}
