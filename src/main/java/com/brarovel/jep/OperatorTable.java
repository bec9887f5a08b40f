package com.brarovel.jep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Table for grouping Operators so that applications can use multiple instances
 * of Operators.
 */

public class OperatorTable implements OperatorTableI {

	private static final long serialVersionUID = 300L;
	/**
	 * Number of operators to be set by concrete tables.
	 */
	protected int numOps = baseNumOps;

	/**
	 * index position of the {@code nop} operator.
	 */
	protected static final int OP_NOP = 0;
	/**
	 * index position of the addition operator.
	 */
	protected static final int OP_ADD = 1;

	/**
	 * index position of the subtract operator.
	 */
	protected static final int OP_SUBTRACT = 2;

	/**
	 * index position of the unary negation operator.
	 */
	protected static final int OP_NEGATE = 3;

	/**
	 * index position of the unary plus operator.
	 */
	protected static final int OP_UPLUS = 4;

	/**
	 * index position of the multiply operator.
	 */
	protected static final int OP_MULTIPLY = 5;

	/**
	 * index position of the divide operator.
	 */
	protected static final int OP_DIVIDE = 6;

	/**
	 * index position of the mod operator.
	 */
	protected static final int OP_MOD = 7;

	/**
	 * index position of the unary reciprocal operator.
	 */
	protected static final int OP_RECIP = 8;

	/**
	 * index position of the power operator.
	 */
	protected static final int OP_POWER = 9;

	/**
	 * index position of the greater than operator.
	 */
	protected static final int OP_GT = 10;

	/**
	 * index position of the less than operator.
	 */
	protected static final int OP_LT = 11;

	/**
	 * index position of the equals operator.
	 */
	protected static final int OP_EQ = 12;

	/**
	 * index position of the less equals operator.
	 */
	protected static final int OP_LE = 13;

	/**
	 * index position of the greater than or equals operator.
	 */
	protected static final int OP_GE = 14;

	/**
	 * index position of the not equals operator.
	 */
	protected static final int OP_NE = 15;

	/**
	 * index position of the and operator.
	 */
	protected static final int OP_AND = 16;

	/**
	 * index position of the or operator.
	 */
	protected static final int OP_OR = 17;

	/**
	 * index position of the not operator.
	 */
	protected static final int OP_NOT = 18;

	/**
	 * index position of the assignment operator.
	 */
	protected static final int OP_ASSIGN = 19;

	/**
	 * index position of the dot product operator.
	 */
	protected static final int OP_DOT = 20;

	/**
	 * index position of the cross product operator.
	 */
	protected static final int OP_CROSS = 21;
	/**
	 * index position of the list operator.
	 */
	protected static final int OP_LIST = 22;
	/**
	 * index position of the element operator.
	 */
	protected static final int OP_ELEMENT = 23;
	/**
	 * index position of the range operator.
	 */
	protected static final int OP_RANGE = 24;

	/**
	 * Minimum number of operators to be set by concrete tables.
	 */
	protected static final int baseNumOps = 25;

	/**
	 * The local array of operators.
	 */
	protected Operator ops[];

	/**
	 * Grows the array to exactly n slots and copies the existing entries into their same indices;
	 * it never shrinks. Afterwards numOps always equals ops.length, so a smaller n leaves the
	 * table as it is. For example, adding at index 25 to a 25-slot table makes it 26 slots long.
	 */
	protected void setNumOps(int n) {
		if (ops == null)
			ops = new Operator[n];
		if (ops.length <= n) {
			Operator[] newOps = new Operator[n];
			for (int i = 0; i < ops.length; ++i)
				newOps[i] = ops[i];
			ops = newOps;
		}
		numOps = ops.length;
	}

	public int getNumOps() {
		return numOps;
	}

	/**
	 * Returns this same table, not a copy, so every user of the lightweight instance shares and
	 * mutates one set of operators.
	 */
	public JepComponent getLightWeightInstance() {
		return this;
	}

	@Override
	public Operator getOperatorsByName(String name) {
		// Scans in index order and returns the first name match. Empty slots are skipped, and null
		// comes back when nothing matches or no operator was ever added.
		if(ops==null)
			return null;
		for (int i = 0; i < ops.length; i++) {
			if(ops[i] != null && ops[i].getName().equals(name))
				return ops[i];
		}
		return null;
	}

	@Override
	public List<Operator> getOperatorsBySymbol(String symbol) {
		// Several operators may share a symbol, so every match is collected. With no match the
		// result is an empty list, never null.
		List<Operator> rl = new ArrayList<Operator>();
		if(ops!=null) {
			for (int i = 0; i < ops.length; i++) {
				if (ops[i] != null && ops[i].getSymbol().equals(symbol))
					rl.add(ops[i]);
			}
		}
		return rl;
	}

	/**
	 * Initialise the component given an instance of <code>Jep</code> with
	 * copies of the expression handling classes..
	 */
	public void init(Jep j) {
	};

	public OperatorTable() {
	}

	/**
	 * These getters index the array directly. They return null for an empty slot and throw if the
	 * table is still unallocated or shorter than the index.
	 */
	public Operator getNop() {
		return ops[OP_NOP];
	}

	public Operator getAdd() {
		return ops[OP_ADD];
	}

	public Operator getSubtract() {
		return ops[OP_SUBTRACT];
	}

	public Operator getUMinus() {
		return ops[OP_NEGATE];	
	}

	public Operator getUPlus() {
		return ops[OP_UPLUS];
	}

	public Operator getMultiply() {
		return ops[OP_MULTIPLY];
	}

	/**
	 * Retrieves the division operator.
	 * <p>This method returns the operator used to divide two operands.
	 * Division is a fundamental arithmetic operation.</p>
	 * @return the <code>Operator</code> representing the division operation
	 */
	public Operator getDivide() {
		return ops[OP_DIVIDE];
	}

	/**
	 * Retrieves the unary reciprocal operator.
	 * @return the <code>Operator</code> representing the unary reciprocal operation
	 */
	public Operator getUDivide() {
		return ops[OP_RECIP];
	}

	/**
	 * Retrieves the power operator.
	 * <p>This method returns the operator used to raise one operand to the power of another.</p>
	 * @return the <code>Operator</code> representing the power operation
	 */
	public Operator getPower() {
		return ops[OP_POWER];
	}

	/**
	 * Retrieves the modulus operator.
	 * <p>The modulus operator calculates the remainder of a division operation.</p>
	 * @return the <code>Operator</code> representing the modulus operation
	 */
	public Operator getMod() {
		return ops[OP_MOD];
	}

	/**
	 * Retrieves the list operator.
	 * <p>The list operator is used to create a list of elements.</p>
	 * @return the <code>Operator</code> representing the list operation
	 */
	public Operator getList() {
		return ops[OP_LIST];
	}

	/**
	 * Retrieves the element access operator.
	 * <p>The element access operator is used to access individual elements in a collection or array.</p>
	 * @return the <code>Operator</code> representing the element access operation
	 */
	public Operator getEle() {
		return ops[OP_ELEMENT];
	}

	/**
	 * Retrieves the equality comparison operator.
	 * <p>The equality comparison operator checks if two operands are equal.</p>
	 * @return the <code>Operator</code> representing the equality comparison operation
	 */
	public Operator getEQ() {
		return ops[OP_EQ];
	}

	/**
	 * Retrieves the inequality comparison operator.
	 * <p>The inequality comparison operator checks if two operands are not equal.</p>
	 * @return the <code>Operator</code> representing the inequality comparison operation
	 */
	public Operator getNE() {
		return ops[OP_NE];
	}

	/**
	 * Retrieves the less than comparison operator.
	 * <p>The less than comparison operator checks if the first operand is less than the second operand.</p>
	 * @return the <code>Operator</code> representing the less than comparison operation
	 */
	public Operator getLT() {
		return ops[OP_LT];
	}

	/**
	 * Retrieves the less than or equal to comparison operator.
	 * <p>The less than or equal to comparison operator checks if the first operand is less than or equal to the second operand.</p>
	 * @return the <code>Operator</code> representing the less than or equal to comparison operation
	 */
	public Operator getLE() {
		return ops[OP_LE];
	}

	/**
	 * Retrieves the greater than comparison operator.
	 * <p>The greater than comparison operator checks if the first operand is greater than the second operand.</p>
	 * @return the <code>Operator</code> representing the greater than comparison operation
	 */
	public Operator getGT() {
		return ops[OP_GT];
	}

	/**
	 * Retrieves the greater than or equal to comparison operator.
	 * <p>The greater than or equal to comparison operator checks if the first operand is greater than or equal to the second operand.</p>
	 * @return the <code>Operator</code> representing the greater than or equal to comparison operation
	 */
	public Operator getGE() {
		return ops[OP_GE];
	}

	/**
	 * Retrieves the range operator.
	 * <p>The range operator is used to define a range of values between two operands.</p>
	 * @return the <code>Operator</code> representing the range operation
	 */
	public Operator getRange() {
		return ops[OP_RANGE];
	}

	/**
	 * Retrieves the logical NOT operator.
	 * <p>The logical NOT operator negates the value of its operand.</p>
	 * @return the <code>Operator</code> representing the logical NOT operation
	 */
	public Operator getNot() {
		return ops[OP_NOT];
	}

	/**
	 * Retrieves the logical AND operator.
	 * <p>The logical AND operator returns true if both operands are true.</p>
	 * @return the <code>Operator</code> representing the logical AND operation
	 */
	public Operator getAnd() {
		return ops[OP_AND];
	}

	/**
	 * Retrieves the logical OR operator.
	 * <p>The logical OR operator returns true if at least one of the operands is true.</p>
	 * @return the <code>Operator</code> representing the logical OR operation
	 */
	public Operator getOr() {
		return ops[OP_OR];
	}

	/**
	 * Retrieves the assignment operator.
	 * <p>The assignment operator is used to assign a value to a variable.</p>
	 * @return the <code>Operator</code> representing the assignment operation
	 */
	public Operator getAssign() {
		return ops[OP_ASSIGN];
	}

	/**
	 * Retrieves the dot product operator.
	 * <p>The dot product operator calculates the dot product of two vectors.</p>
	 * @return the <code>Operator</code> representing the dot product operation
	 */
	public Operator getDot() {
		return ops[OP_DOT];
	}

	/**
	 * Retrieves the cross product operator.
	 * <p>The cross product operator calculates the cross product of two vectors.</p>
	 * @return the <code>Operator</code> representing the cross product operation
	 */
	public Operator getCross() {
		return ops[OP_CROSS];
	}
	
	/**
	 * Adds an operator at the specified index.
	 * @param index the index to insert the operator
	 * @param op the operator to be added
	 * @return the added operator
	 */
	public Operator addOperator(int index, Operator op) {
		// Whatever already sits at index is overwritten without notice. The key is set to the slot
		// index so that the key and the position stay in step.
		setNumOps(index + 1);
		ops[index] = op;
		op.setKey(index);
		return op;
	}

	/**
	 * Adds an operator at the specified index with precedence from another operator.
	 * @param index the index to insert the operator
	 * @param op the operator to be added
	 * @param base the base operator whose precedence should be copied
	 * @return the added operator
	 */
	public Operator addOperator(int index, Operator op, Operator base) {
		addOperator(index, op);
		op.setPrecedence(base.getPrecedence());
		return op;
	}

	/**
	 * Adds an operator at the end of the table.
	 * @param op the operator to be added
	 * @return the added operator
	 */
	public Operator addOperator(Operator op) {
		// getNumOps() equals the array length once the table has been allocated, so this always
		// places the operator one past the current last slot.
		return addOperator(getNumOps(), op);
	}

	/**
	 * Adds an operator at the end of the table with precedence from another operator.
	 * @param op the operator to be added
	 * @param base the base operator whose precedence should be copied
	 * @return the added operator
	 */
	public Operator addOperator(Operator op, Operator base) {
		addOperator(getNumOps(), op);
		op.setPrecedence(base.getPrecedence());
		return op;
	}
	
	/**
	 * Append a new operator to the operator table *and* set its precedence level. 
	 * The operator is placed at the given index (and can be accessed by index).
	 * Its precedence level is that of the second operator + 1. 
	 * Any operators with higher precedence levels will have their precedence incremented.
	 * @param index Index that will be used to access this operator.
	 * @param op The new operator
	 * @param top The second operator.
	 * @return The first operator.
	 */
	public Operator appendOperator(int index, Operator op, Operator top) {
		// The operator is placed first, so the loop below also sees it. That is harmless because
		// its precedence is assigned only after the loop.
		addOperator(index, op);
		// Every operator at or above top's level + 1 moves up one, and top keeps its level. For
		// example, with top at 3 and others at 4 and 5, those become 5 and 6 and the new operator
		// takes 4.
		int newLevel = top.getPrecedence() + 1;
		for (int i = 0; i < ops.length; ++i) {
			if ((ops[i] != null) && (ops[i].getPrecedence() >= newLevel))
				ops[i].setPrecedence(ops[i].getPrecedence() + 1);
		}
		op.setPrecedence(newLevel);
		return op;
	}


	/**
	 * Append a new operator to the operator table *and* set its precedence level. 
	 * The operator is placed last in the table.
	 * Its precedence level is that of the second operator + 1. 
	 * Any operators with higher precedence levels will have their precedence incremented.
	 * @param op The new operator
	 * @param top The second operator.
	 * @return The first operator.
	 */
	public Operator appendOperator(Operator op, Operator top) {
		return appendOperator(getNumOps(), op, top);
	}
	
	/**
	 * Add a new operator to the operator table *and* set its precedence level. 
	 * The operator is placed at the given index (and can be accessed by index).
	 * Its precedence level is that of the second operator. 
	 * Any operators with higher or equal precedence levels will have their precedence incremented.
	 * @param index Index that will be used to access this operator.
	 * @param op The new operator.
	 * @param top The second operator.
	 * @return The first operator.
	 */
	public Operator insertOperator(int index, Operator op, Operator top) {
		addOperator(index, op);
		// The level is read before the loop because top itself is bumped. Top moves from 3 to 4
		// and the new operator takes the old level 3, so it sits just below top.
		int level = top.getPrecedence();
		for (int i = 0; i < ops.length; ++i) {
			if ((ops[i] != null) && (ops[i].getPrecedence() >= level))
				ops[i].setPrecedence(ops[i].getPrecedence() + 1);
		}
		op.setPrecedence(level);
		return op;
	}


	/**
	 * Add a new operator to the operator table *and* set its precedence level. 
	 * The operator is placed last in the table.
	 * Its precedence level is that of the second operator. 
	 * Any operators with higher or equal precedence levels will have their precedence incremented.
	 * @param op The new operator
	 * @param top The second operator.
	 * @return The first operator.
	 */
	public Operator insertOperator(Operator op, Operator top) {
		return insertOperator(getNumOps(), op, top);
	}
	
	/**
	 * Remove an operator from the table. Should be used with caution.
	 * @param op Operator to be removed.
	 */
	public void removeOperator(Operator op) {
		// Matches by identity, not equals, and empties every slot holding op. The precedence of
		// the other operators and the key stored in op are left unchanged.
		for (int i = 0; i < numOps; ++i) {
			if (ops[i] == op)
				ops[i] = null;
		}
	}

	/**
	 * Replace an operator. 
	 * This adds the new operator to the relevant position in the table and adopts the precedence of the old one.
	 * 
	 * @param old The old operator
	 * @param op The new operator
	 * @return The new operator
	 */
	public Operator replaceOperator(Operator old, Operator op) {
		// Matches by identity. Every slot holding old receives op with old's precedence. If old is
		// absent, op is returned unchanged and not placed anywhere.
		for (int i = 0; i < numOps; ++i) {
			if (ops[i] == old) {
				ops[i] = op;
				op.setPrecedence(old.getPrecedence());
			}
		}
		return op;
	}

	/**
	 * Sets the inverse, binary inverse, root and distributive relations
	 * between the standard arithmetic operators.
	 */
	protected void setStandardOperatorRelations() {
		// Each helper returns false and does nothing when either slot is empty or out of range, so
		// a table lacking any of these operators still initialises. The return values are ignored
		// here.
		setInverseOp(OP_ADD, OP_NEGATE);
		setBinaryInverseOp(OP_ADD, OP_SUBTRACT);
		setRootOp(OP_SUBTRACT, OP_ADD);
		setInverseOp(OP_SUBTRACT, OP_NEGATE);
		setRootOp(OP_NEGATE, OP_ADD);
		setBinaryInverseOp(OP_NEGATE, OP_SUBTRACT);
		setInverseOp(OP_MULTIPLY, OP_RECIP);
		setBinaryInverseOp(OP_MULTIPLY, OP_DIVIDE);
		setRootOp(OP_DIVIDE, OP_MULTIPLY);
		setInverseOp(OP_DIVIDE, OP_RECIP);
		setRootOp(OP_RECIP, OP_MULTIPLY);
		setBinaryInverseOp(OP_RECIP, OP_DIVIDE);
		setDistributiveOver(OP_NEGATE, OP_ADD);
		setDistributiveOver(OP_NEGATE, OP_SUBTRACT);
		setDistributiveOver(OP_MULTIPLY, OP_ADD);
		setDistributiveOver(OP_MULTIPLY, OP_SUBTRACT);
		setDistributiveOver(OP_MULTIPLY, OP_NEGATE);
	}

	/**
	 * Set inverse operators. r = x op y => y = r op_rel x
	 * 
	 * @param op
	 *            id of operator r
	 * @param op_rel
	 *            id of operator relative to x
	 */
	protected boolean setInverseOp(int op, int op_rel) {
		// Returns false, without touching either operator, if either id has no operator.
		Operator f1 = getOperator(op);
		Operator f2 = getOperator(op_rel);
		if ((f1 != null) && (f2 != null)) {
			f1.setInverseOp(f2);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Set right inverse operators. r = x op y => x = r op_rel y
	 * 
	 * @param op
	 *            id of operator r
	 * @param op_rel
	 *            id of operator relative to x
	 */
	protected boolean setBinaryInverseOp(int op, int op_rel) {
		Operator f1 = getOperator(op);
		Operator f2 = getOperator(op_rel);
		if ((f1 != null) && (f2 != null)) {
			f1.setBinaryInverseOp(f2);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Set the operator (op1) that when applied to the result of a binary
	 * operator (op2) is equivalent to the binary operator applied to the
	 * unary operators. i.e. op1(op2(x,y)) == op2(op1(x),op1(y))
	 * 
	 * @param op2
	 *            id for the inner binary operator
	 * @param op1
	 *            id for outer unary operator
	 * @return true if both operators are found.
	 */
	protected boolean setDistributiveOver(int op1, int op2) {
		Operator f1 = getOperator(op1);
		Operator f2 = getOperator(op2);
		if ((f1 != null) && (f2 != null)) {
			f1.setDistributiveOver(f2);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets roots of operator.
	 * r1 = r2(x)  etc
	 * r1(x,y) = r2(x,y)
	 * @param op1 Operator to be root'd
	 * @param op2 Root of operator
	 * @return true if roots set an operators found
	 */
	protected boolean setRootOp(int op1, int op2) {
		Operator f1 = getOperator(op1);
		Operator f2 = getOperator(op2);
		if ((f1 != null) && (f2 != null)) {
			f1.setRootOp(f2);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the operator with the given id, or null if there is none.
	 */
	public Operator getOperator(int id) {
		// Ids at or beyond the array length yield null, but a negative id still throws.
		if (ops == null)
			return null;
		if (ops.length <= id)
			return null;
		return ops[id];
	}

	/**
	 * Sets the precedence of the operators. Each operator whose id appears
	 * in a row of the table gets the row index as its precedence.
	 * 
	 * @param table
	 *            an 2d-array of ids.
	 * @return true if an operator was found for every id
	 */
	public final boolean setPrecedenceTable(int[][] table) {
		// A missing id clears the result but does not stop the loop, so every id that was found
		// still gets its level. An id listed in two rows ends with the later row's index, and
		// operators not listed keep their current precedence. For example,
		// {{OP_POWER},{OP_MULTIPLY,OP_DIVIDE}} gives power 0 and multiply and divide 1.
		boolean rval = true;
		for (int row = 0; row < table.length; row++) {
			for (int col = 0; col < table[row].length; col++) {
				Operator op = getOperator(table[row][col]);
				if (op != null) {
					op.setPrecedence(row);
				} else {
					rval = false;
				}
			}
		}
		return rval;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Use a brain dead ordering algorithm
		// find the range of possible precedence
		int minprec = Integer.MAX_VALUE;
		// With no operators, min stays above max, so the grouping loop never runs and the result
		// is an empty string.
		int maxprec = Integer.MIN_VALUE;
		for (int i = 0; ops != null && i < numOps; ++i) {
			Operator op = ops[i];
			if (op != null) {
				if (op.getPrecedence() < minprec)
					minprec = op.getPrecedence();
				if (op.getPrecedence() > maxprec)
					maxprec = op.getPrecedence();
			}
		}

		// Group by precedence
		for (int precedence = minprec; precedence <= maxprec; ++precedence) {
			// Operators are listed by ascending precedence and, within one level, by table index.
			// This costs one full pass per level between min and max, including levels that no
			// operator uses.
			for (int i = 0; i < numOps; ++i) {
				Operator op = ops[i];
				if (op != null) {
					if (op.getPrecedence() == precedence) {
						sb.append(ops[i].toFullString());
						sb.append('\n');
					}
				}
			}
		}

		return sb.toString();
	}

	@Override
	public Collection<Operator> getOperators() {
		// Returns a new list in index order with empty slots left out, so changing the list does
		// not change the table.
		List<Operator> rl = new ArrayList<Operator>();
		if(ops!=null) {
			for (int i = 0; i < ops.length; i++) {
				if (ops[i] != null)
					rl.add(ops[i]);
			}
		}
		return rl;
	}

}
