package com.brarovel.jep;

/**
 * An operator table whose standard operators are stored under the keys of
 * {@link BasicOperators} and {@link PsudoOperators}. The getters of
 * {@link OperatorTableI} return the operator stored under the matching key,
 * or null if there is none. The table starts out empty; subclasses add the
 * operators.
 */
public class OperatorTable2 extends EmptyOperatorTable {

	private static final long serialVersionUID = 350L;

	/**
	 * Keys for the operators written in expressions.
	 */
	public enum BasicOperators implements EmptyOperatorTable.OperatorKey {
		/** addition */ ADD,
		/** binary subtraction */ SUB,
		/** unary minus */ NEG,
		/** unary plus */ UPLUS,
		/** multiplication */ MUL,
		/** division */ DIV,
		/** modulus */ MOD,
		/** power */ POW,
		/** greater than */ GT,
		/** less than */ LT,
		/** equals */ EQ,
		/** less than or equal */ LE,
		/** greater than or equal */ GE,
		/** not equal */ NE,
		/** logical and */ AND,
		/** logical or */ OR,
		/** logical not */ NOT,
		/** assignment */ ASSIGN,
		/** dot product */ DOT,
		/** cross product */ CROSS,
		/** list (vector) construction */ LIST,
		/** element access */ ELEMENT,
		/** range */ RANGE
	}

	/**
	 * Keys for operators that are not written in expressions but are used
	 * when trees are built or rearranged.
	 */
	public enum PsudoOperators implements EmptyOperatorTable.OperatorKey {
		/** unary reciprocal, the inverse of multiplication */ RECIP,
		/** no operation */ NOP
	}

	@Override
	public Operator getAdd() {
		return getOperator(BasicOperators.ADD);
	}

	@Override
	public Operator getSubtract() {
		return getOperator(BasicOperators.SUB);
	}

	@Override
	public Operator getUMinus() {
		return getOperator(BasicOperators.NEG);
	}

	@Override
	public Operator getUPlus() {
		return getOperator(BasicOperators.UPLUS);
	}

	@Override
	public Operator getMultiply() {
		return getOperator(BasicOperators.MUL);
	}

	@Override
	public Operator getDivide() {
		return getOperator(BasicOperators.DIV);
	}

	@Override
	public Operator getUDivide() {
		return getOperator(PsudoOperators.RECIP);
	}

	@Override
	public Operator getMod() {
		return getOperator(BasicOperators.MOD);
	}

	@Override
	public Operator getPower() {
		return getOperator(BasicOperators.POW);
	}

	@Override
	public Operator getGT() {
		return getOperator(BasicOperators.GT);
	}

	@Override
	public Operator getLT() {
		return getOperator(BasicOperators.LT);
	}

	@Override
	public Operator getEQ() {
		return getOperator(BasicOperators.EQ);
	}

	@Override
	public Operator getLE() {
		return getOperator(BasicOperators.LE);
	}

	@Override
	public Operator getGE() {
		return getOperator(BasicOperators.GE);
	}

	@Override
	public Operator getNE() {
		return getOperator(BasicOperators.NE);
	}

	@Override
	public Operator getAnd() {
		return getOperator(BasicOperators.AND);
	}

	@Override
	public Operator getOr() {
		return getOperator(BasicOperators.OR);
	}

	@Override
	public Operator getNot() {
		return getOperator(BasicOperators.NOT);
	}

	@Override
	public Operator getAssign() {
		return getOperator(BasicOperators.ASSIGN);
	}

	@Override
	public Operator getDot() {
		return getOperator(BasicOperators.DOT);
	}

	@Override
	public Operator getCross() {
		return getOperator(BasicOperators.CROSS);
	}

	@Override
	public Operator getList() {
		return getOperator(BasicOperators.LIST);
	}

	@Override
	public Operator getEle() {
		return getOperator(BasicOperators.ELEMENT);
	}

	@Override
	public Operator getRange() {
		return getOperator(BasicOperators.RANGE);
	}

	@Override
	public Operator getNop() {
		return getOperator(PsudoOperators.NOP);
	}
}
