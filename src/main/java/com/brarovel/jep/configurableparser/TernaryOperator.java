package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Operator;
import com.brarovel.jep.PostfixMathCommandI;

/**
 * An operator written with two symbols between its three operands, as in a ? b : c. The operator
 * itself stands for the left symbol; the right symbol has an operator of its own, registered with
 * the operator token matcher so that it is tokenised.
 */
public class TernaryOperator extends Operator {
	private static final long serialVersionUID = 300L;

	private final Operator rhs;

	/**
	 * @param name the name
	 * @param lhsSymbol the symbol between the first two operands
	 * @param rhsSymbol the symbol between the last two operands
	 * @param pfmc the function of the three operands
	 * @param flags the flags; {@link Operator#TERNARY} is added
	 */
	public TernaryOperator(String name, String lhsSymbol, String rhsSymbol, PostfixMathCommandI pfmc, int flags) {
		super(name, lhsSymbol, pfmc, flags | TERNARY);
		rhs = new Operator(rhsSymbol, rhsSymbol, null, flags | TERNARY);
	}

	public String getRhsSymbol() {
		return rhs.getSymbol();
	}

	/**
	 * @return the operator of the right symbol, only used to recognise it
	 */
	public Operator getRhsOperator() {
		return rhs;
	}
}
