package com.brarovel.jep;

import java.util.Collection;
import java.util.List;

/**
 * An operator table: the operators the parser recognises, with getters for
 * the standard ones. A getter returns null if the table has no such operator.
 */
public interface OperatorTableI extends JepComponent {

	/** @return all operators in the table */
	public Collection<Operator> getOperators();

	/**
	 * @param name the name of an operator
	 * @return the operator with that name, or null
	 */
	public Operator getOperatorsByName(String name);

	/**
	 * @param symbol the symbol of an operator
	 * @return all operators with that symbol, an empty list if there are none
	 */
	public List<Operator> getOperatorsBySymbol(String symbol);

	public Operator getAdd();

	public Operator getSubtract();

	public Operator getUMinus();

	public Operator getUPlus();

	public Operator getMultiply();

	public Operator getDivide();

	/** @return the unary reciprocal operator */
	public Operator getUDivide();

	public Operator getMod();

	public Operator getPower();

	public Operator getGT();

	public Operator getLT();

	public Operator getEQ();

	public Operator getLE();

	public Operator getGE();

	public Operator getNE();

	public Operator getAnd();

	public Operator getOr();

	public Operator getNot();

	public Operator getAssign();

	public Operator getDot();

	public Operator getCross();

	public Operator getList();

	public Operator getEle();

	public Operator getRange();

	public Operator getNop();
}
