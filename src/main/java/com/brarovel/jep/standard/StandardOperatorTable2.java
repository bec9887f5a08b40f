package com.brarovel.jep.standard;

import com.brarovel.jep.EmptyOperatorTable;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.functions.Add;
import com.brarovel.jep.functions.Assign;
import com.brarovel.jep.functions.Comparative;
import com.brarovel.jep.functions.Cross;
import com.brarovel.jep.functions.Divide;
import com.brarovel.jep.functions.Dot;
import com.brarovel.jep.functions.Ele;
import com.brarovel.jep.functions.LazyLogical;
import com.brarovel.jep.functions.List;
import com.brarovel.jep.functions.Modulus;
import com.brarovel.jep.functions.Multiply;
import com.brarovel.jep.functions.Not;
import com.brarovel.jep.functions.Power;
import com.brarovel.jep.functions.Subtract;
import com.brarovel.jep.functions.UMinus;
import com.brarovel.jep.functions.UnaryFunction;

import java.util.Map;

/**
 * The standard operator table.
 * <p>
 * Precedence: a smaller number binds tighter. From tightest to loosest:
 * <pre>
 *  0  list [a, b], element a[i]
 *  1  ^                  power, right binding
 *  2  - + !              unary minus, unary plus, not (prefix)
 *  3  * / % . ^^         multiply, divide, modulus, dot and cross product
 *  4  + -                add, subtract
 *  5  &lt; &gt; &lt;= &gt;=
 *  6  == !=
 *  7  &amp;&amp;
 *  8  ||
 *  9  =                  assignment, right binding
 * </pre>
 * The list and element operators are written with brackets, not with a symbol,
 * so they are marked {@link Operator#NOT_IN_PARSER}.
 */
public class StandardOperatorTable2 extends OperatorTable2 {

	private static final long serialVersionUID = 350L;

	/**
	 * Creates the standard operators and then installs their functions with
	 * {@link #setBasicPfmcs()}, {@link #setSpecialPfmcs()} and {@link #setPsudoPfmcs()},
	 * which subclasses may override.
	 */
	public StandardOperatorTable2() {
		// operators printed with the binding of the operator need no brackets around a same-level
		// operand on their binding side, for example a-b+c
		final int LEFT = Operator.BINARY + Operator.LEFT + Operator.USE_BINDING_FOR_PRINT;
		final int RIGHT = Operator.BINARY + Operator.RIGHT + Operator.USE_BINDING_FOR_PRINT;
		final int ASSOC = LEFT + Operator.ASSOCIATIVE + Operator.COMMUTATIVE;
		final int PREFIX = Operator.UNARY + Operator.PREFIX;
		final int COMPARE = Operator.BINARY + Operator.LEFT;

		addOperator(BasicOperators.LIST, new Operator("LIST", "[", null, Operator.NARY + Operator.NOT_IN_PARSER));
		addOperator(BasicOperators.ELEMENT, new Operator("ELE", "[", null, Operator.NARY + Operator.NOT_IN_PARSER));
		addOperator(BasicOperators.POW, new Operator("^", null, RIGHT));
		addOperator(BasicOperators.NEG, new Operator("UMinus", "-", null, PREFIX));
		addOperator(BasicOperators.UPLUS, new Operator("UPlus", "+", null, PREFIX));
		addOperator(BasicOperators.NOT, new Operator("!", null, PREFIX));
		addOperator(BasicOperators.MUL, new Operator("*", null, ASSOC));
		addOperator(BasicOperators.DIV, new Operator("/", null, LEFT));
		addOperator(BasicOperators.MOD, new Operator("%", null, LEFT));
		addOperator(BasicOperators.DOT, new Operator(".", null, LEFT));
		addOperator(BasicOperators.CROSS, new Operator("^^", null, LEFT));
		addOperator(BasicOperators.ADD, new Operator("+", null, ASSOC));
		addOperator(BasicOperators.SUB, new Operator("-", null, LEFT));
		addOperator(BasicOperators.LT, new Operator("<", null, COMPARE + Operator.TRANSITIVE));
		addOperator(BasicOperators.GT, new Operator(">", null, COMPARE + Operator.TRANSITIVE));
		addOperator(BasicOperators.LE, new Operator("<=", null, COMPARE + Operator.REFLEXIVE + Operator.TRANSITIVE));
		addOperator(BasicOperators.GE, new Operator(">=", null, COMPARE + Operator.REFLEXIVE + Operator.TRANSITIVE));
		addOperator(BasicOperators.EQ, new Operator("==", null, COMPARE + Operator.EQUIVALENCE));
		addOperator(BasicOperators.NE, new Operator("!=", null, COMPARE + Operator.SYMMETRIC));
		addOperator(BasicOperators.AND, new Operator("&&", null, ASSOC));
		addOperator(BasicOperators.OR, new Operator("||", null, ASSOC));
		addOperator(BasicOperators.ASSIGN, new Operator("=", null, RIGHT));

		setPrecedenceTable(new EmptyOperatorTable.OperatorKey[][] {
				{ BasicOperators.LIST, BasicOperators.ELEMENT },
				{ BasicOperators.POW },
				{ BasicOperators.NEG, BasicOperators.UPLUS, BasicOperators.NOT },
				{ BasicOperators.MUL, BasicOperators.DIV, BasicOperators.MOD, BasicOperators.DOT, BasicOperators.CROSS },
				{ BasicOperators.ADD, BasicOperators.SUB },
				{ BasicOperators.LT, BasicOperators.GT, BasicOperators.LE, BasicOperators.GE },
				{ BasicOperators.EQ, BasicOperators.NE },
				{ BasicOperators.AND },
				{ BasicOperators.OR },
				{ BasicOperators.ASSIGN } });
		setStandardOperatorRelations();

		setBasicPfmcs();
		setSpecialPfmcs();
		setPsudoPfmcs();
	}

	/**
	 * Constructs a replica of the specified OperatorTable: each operator is copied
	 * (name, symbols, function, flags, precedence and relations) under the same key,
	 * so changing the new table leaves the other one as it is.
	 * @param other the table to copy
	 */
	public StandardOperatorTable2(OperatorTable2 other) {
		for (Map.Entry<EmptyOperatorTable.OperatorKey, Operator> e : other.entrySet()) {
			Operator op = e.getValue();
			Operator copy = new Operator(op.getName(), op.getSymbol(), op.getPFMC(), op.getFlags(), op.getPrecedence());
			copy.setPrintSymbol(op.getPrintSymbol());
			copy.setKey(op.getKey());
			if (op.getAltSymbols() != null)
				for (String alt : op.getAltSymbols())
					copy.addAltSymbol(alt);
			addOperator(e.getKey(), copy);
		}
		// link the copies as the originals are linked
		for (EmptyOperatorTable.OperatorKey k : keySet()) {
			Operator op = other.getOperator(k);
			Operator copy = getOperator(k);
			copy.setRootOp(getOperator(other.getKey(op.getRootOp())));
			copy.setInverseOp(getOperator(other.getKey(op.getInverseOp())));
			copy.setBinaryInverseOp(getOperator(other.getKey(op.getBinaryInverseOp())));
			for (EmptyOperatorTable.OperatorKey k2 : keySet())
				if (op.isDistributiveOver(other.getOperator(k2)))
					copy.setDistributiveOver(getOperator(k2));
		}
	}

	/**
	 * Sets the functions of the arithmetic, comparison and logical operators.
	 */
	protected void setBasicPfmcs() {
		getAdd().setPFMC(new Add());
		getSubtract().setPFMC(new Subtract());
		getUMinus().setPFMC(new UMinus());
		getUPlus().setPFMC(new UPlus());
		getMultiply().setPFMC(new Multiply());
		getDivide().setPFMC(new Divide());
		getMod().setPFMC(new Modulus());
		getPower().setPFMC(new Power());
		getLT().setPFMC(new Comparative(Comparative.LT));
		getGT().setPFMC(new Comparative(Comparative.GT));
		getLE().setPFMC(new Comparative(Comparative.LE));
		getGE().setPFMC(new Comparative(Comparative.GE));
		getEQ().setPFMC(new Comparative(Comparative.EQ));
		getNE().setPFMC(new Comparative(Comparative.NE));
		// the second operand is only evaluated when it decides the result
		getAnd().setPFMC(new LazyLogical(LazyLogical.AND));
		getOr().setPFMC(new LazyLogical(LazyLogical.OR));
		getNot().setPFMC(new Not());
	}

	/**
	 * Sets the functions of the assignment, vector and list operators.
	 */
	protected void setSpecialPfmcs() {
		getAssign().setPFMC(new Assign());
		getDot().setPFMC(new Dot());
		getCross().setPFMC(new Cross());
		getList().setPFMC(new List());
		getEle().setPFMC(new Ele());
	}

	/**
	 * Sets the functions of the psudo operators ({@link OperatorTable2.PsudoOperators}).
	 * The standard table has none; subclasses adding them set their functions here.
	 */
	protected void setPsudoPfmcs() {
		// nothing
	}

	/**
	 * The function of the unary plus operator: the argument itself.
	 */
	static class UPlus extends UnaryFunction {
		private static final long serialVersionUID = 350L;

		@Override
		public Object eval(Object arg) {
			return arg;
		}
	}
}
