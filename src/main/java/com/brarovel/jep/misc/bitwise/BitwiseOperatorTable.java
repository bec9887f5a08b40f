package com.brarovel.jep.misc.bitwise;

import com.brarovel.jep.EmptyOperatorTable;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.standard.StandardOperatorTable2;

/**
 * An OperatorTable (or OperatorSet) for the bitwise functions.
 * Adds a set of bitwise operators <code>&amp; | XOR ~ &lt;&lt; &gt;&gt; &gt;&gt;&gt;</code>
 */
public class BitwiseOperatorTable extends StandardOperatorTable2 {
    /**
     * Serial version for this table's serialized form.
     */
    private static final long serialVersionUID = 300L;

    /**
     * An enumeration of the string identifiers for the operators in this file.
     *
     */
    public enum BitwiseOperators implements EmptyOperatorTable.OperatorKey {
        /**
         * Keys under which the bitwise operators are stored and looked up; every getter and
         * setBitPfmcs depends on them.
         */
        BITAND,
        BITOR,
        BITXOR,
        BITCOMP,
        LSHIFT,
        RSHIFT,
        URSHIFT
    }

    /**
     * Constructs a replica of the specified OperatorTable. Useful for creating new
     * Operator Tables based on existing ones.
     * 
     * @param other the other OperatorTable
     * @param power the string symbol for the power operator
     * @param xor   the string symbol for the xor operator
     */
    public BitwiseOperatorTable(OperatorTable2 other, String power, String xor) {
        // Copies the other table first, then adds the bitwise operators on top of the copied ones.
        super(other);
        addBitOperators(power, xor);
        // Must follow addBitOperators, because it looks up the operators that call registers.
        setBitPfmcs();
    }

    /**
     * Constructs a new OperatorSet that extends the basicOperatorSet.
     * 
     * @param power the string symbol for the power operator
     * @param xor   the string symbol for the xor operator
     */
    public BitwiseOperatorTable(String power, String xor) {
        // This class overrides the three setters below with empty bodies, so the parent versions
        // are called explicitly to install the standard evaluation classes.
        super();
        super.setBasicPfmcs();
        super.setSpecialPfmcs();
        super.setPsudoPfmcs();

        addBitOperators(power, xor);
        setBitPfmcs();
    }

    /**
     * Add the bitwise operators to the table.
     * The complement operator is placed with NOT, the shift operators
     * before the less-than operator and the bitwise and, xor, or operators
     * before the logical AND operator.
     * 
     * @param power the string symbol for the power operator
     * @param xor   the string symbol for the xor operator
     */
    protected void addBitOperators(String power, String xor) {
        Operator bitcomp = new Operator("~", null, Operator.UNARY + Operator.PREFIX);
        Operator lshift = new Operator("<<", null, Operator.BINARY + Operator.LEFT);
        Operator rshift = new Operator(">>", null, Operator.BINARY + Operator.LEFT);
        Operator urshift = new Operator(">>>", null, Operator.BINARY + Operator.LEFT);
        Operator bitand = new Operator("&", null, Operator.BINARY + Operator.LEFT);
        Operator bitor = new Operator("|", null, Operator.BINARY + Operator.LEFT);
        Operator bitxor = new Operator("XOR", null, null, Operator.BINARY + Operator.LEFT);

        // The complement operator shares the precedence level of NOT.
        addOperator(BitwiseOperators.BITCOMP, bitcomp, getNot());
        // Right and unsigned right shift are then added at the level of left shift, so all three
        // shifts share one precedence.
        insertOperator(BitwiseOperators.LSHIFT, lshift, getLT());
        addOperator(BitwiseOperators.RSHIFT, rshift, lshift);
        addOperator(BitwiseOperators.URSHIFT, urshift, lshift);

        // Each insert goes before the operator just inserted, so the final order is &, then XOR,
        // then |, then logical AND. Reordering these calls changes the relative precedence.
        insertOperator(BitwiseOperators.BITOR, bitor, getOperator(OperatorTable2.BasicOperators.AND));
        insertOperator(BitwiseOperators.BITXOR, bitxor, bitor);
        insertOperator(BitwiseOperators.BITAND, bitand, bitxor);

        // re-set the power operator with a new symbol
        getPower().setSymbol(power);

        // The symbols are applied after all insertions, so the table holds the caller's power and
        // xor symbols rather than the ones the operators were created with.
        getBitXor().setSymbol(xor);
    }

    /**
     * @return operator for bitwise and
     */

    public Operator getBitAnd() {
        return getOperator(BitwiseOperators.BITAND);
    }

    /**
     * @return operator for bitwise complement
     */

    public Operator getBitComp() {
        return getOperator(BitwiseOperators.BITCOMP);

    }

    /**
     * @return operator for bitwise or
     */

    public Operator getBitOr() {
        return getOperator(BitwiseOperators.BITOR);
    }

    /**
     * @return operator for bitwise xor
     */

    public Operator getBitXor() {
        return getOperator(BitwiseOperators.BITXOR);

    }

    /**
     * @return operator for left shift
     */

    public Operator getLShift() {
        return getOperator(BitwiseOperators.LSHIFT);
    }

    /**
     * @return operator for right shift
     */

    public Operator getRShift() {
        return getOperator(BitwiseOperators.RSHIFT);
    }

    /**
     * @return operator for unsigned right shift
     */

    public Operator getURShift() {
        return getOperator(BitwiseOperators.URSHIFT);
    }

    /**
     * Set the basic performance classes of the operators
     */
    @Override
    protected void setBasicPfmcs() {
        // nothing
    }

    /**
     * Set the bitwise performance classes.
     */
    protected void setBitPfmcs() {
        // Each getter looks up a key registered by addBitOperators, so this cannot run before it.
        getBitComp().setPFMC(new BitComp());
        getBitOr().setPFMC(new BitOr());
        getBitXor().setPFMC(new BitXor());
        getBitAnd().setPFMC(new BitAnd());
        getLShift().setPFMC(new LShift());
        getRShift().setPFMC(new RShift());
        getURShift().setPFMC(new URShift());
    }

    /**
     * Sets the pseudo performance classes. Here there are no pseudo
     * functions. Could be extended if wanted.
     */
    @Override
    protected void setPsudoPfmcs() {
        // nothing
    }

    /**
     * Set the special performance classes of the operators.
     */
    @Override
    protected void setSpecialPfmcs() {
        // nothing
    }

}
