package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EmptyOperatorTable;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.configurableparser.TernaryOperator;
import com.brarovel.jep.misc.bitwise.BitwiseOperatorTable;

/**
 * The default operator table as an extension of BitwiseOperatorTable. Adds
 * ternary operator ?:, increment ++ and decrement -- operators and opequals
 * operators (+=, -=, *=, etc.).
 *
 */
public class JavaOperatorTable extends BitwiseOperatorTable {

  private static final long serialVersionUID = 302L;

  /**
   * Keys for the functions added by JavaOperatorTable
   */
  public enum JavaOperators implements EmptyOperatorTable.OperatorKey{
    /** The preinc. */
    PREINC,
    /** The predec. */
    PREDEC,
    /** The postinc. */
    POSTINC,
    /** The postdec. */
    POSTDEC,
    /** The terncond. */
    TERNCOND,
    /** The pluequal. */
    PLUSEQUAL,
    /** The minusequal. */
    MINUSEQUAL,
    /** The timesequal. */
    TIMESEQUAL,
    /** The divideequal. */
    DIVIDEEQUAL,
    /** The modequal. */
    MODEQUAL,
    /** The andequal. */
    ANDEQUAL,
    /** The orequal. */
    OREQUAL,
    /** The xorequal. */
    XOREQUAL,
    /** The lshiftequal. */
    LSHIFTEQUAL,
    /** The rshiftequal. */
    RSHIFTEQUAL,
    /** The urshiftequal. */
    URSHIFTEQUAL, 
    
  }

  /** The preinc. */
  Operator preinc = new Operator("preinc", "++", null, Operator.UNARY + Operator.PREFIX);

  /** The postinc. */
  Operator postinc = new Operator("postinc", "++", null, Operator.UNARY + Operator.SUFFIX);

  /** The predec. */
  Operator predec = new Operator("predec", "--", null, Operator.UNARY + Operator.PREFIX);

  /** The postdec. */
  Operator postdec = new Operator("postdec", "--", null, Operator.UNARY + Operator.SUFFIX);

  /** The tern cond. */
  TernaryOperator ternCond = new TernaryOperator("conditional", "?", ":", new TernaryConditional(), Operator.TERNARY);

  /** The pluseq. */
  Operator pluseq = new Operator("+=", null, Operator.BINARY + Operator.RIGHT); 
  
  /** The minuseq. */
  Operator minuseq = new Operator("-=", null, Operator.BINARY + Operator.RIGHT); 
  
  /** The muleq. */
  Operator muleq = new Operator("*=", null, Operator.BINARY + Operator.RIGHT); 
  
  /** The diveq. */
  Operator diveq = new Operator("/=", null, Operator.BINARY + Operator.RIGHT); 
  
  /** The modeq. */
  Operator modeq = new Operator("%=", null, Operator.BINARY + Operator.RIGHT); 
  
  /** The andeq. */
  Operator andeq = new Operator("&=", null, Operator.BINARY + Operator.RIGHT); 
  
  /** The oreq. */
  Operator oreq = new Operator("|=", null, Operator.BINARY + Operator.RIGHT); 
  
  /** The xoreq. */
  Operator xoreq = new Operator("^=", null, Operator.BINARY + Operator.RIGHT); 
  
  /** The lseq. */
  Operator lseq = new Operator("<<=", null, Operator.BINARY + Operator.RIGHT); 
  
  /** The rseq. */
  Operator rseq = new Operator(">>=", null, Operator.BINARY + Operator.RIGHT); 
  
  /** The urseq. */
  Operator urseq = new Operator(">>>=", null, Operator.BINARY + Operator.RIGHT);  
  


  /**
   * Constructs the table with ** as the symbol for power and ^ as the symbol for XOR.
   */
  public JavaOperatorTable() {
    // "**" is the default power symbol because "^" is kept for XOR.
    this("**", "^");
  }

  /**
   * Constructs the table with the given symbols for power and XOR.
   *
   * @param power the symbol to use for power instead of **
   * @param xor the symbol to use for XOR instead of ^
   */
  public JavaOperatorTable(String power, String xor) {
    // The base operators must exist before addJavaOps runs, because it registers the new operators
    // against unary minus and assignment.
    super(power, xor);
    addJavaOps();
    // This must follow addJavaOps. setJavaPfmcs fetches operators by key, so it only finds them
    // once they are registered.
    setJavaPfmcs();
  }

  /**
   * As {@link #JavaOperatorTable(String, String)} but with ^ as the symbol for
   * XOR.
   *
   * @param power the symbol to use for power instead of **
   */
  public JavaOperatorTable(String power) {    
    this(power,"^");
  }
  
  
  /**
   * Constructs a new operator table based on the given operator table.
   *
   * @param ft the base operator table
   * @param power the symbol to use for power instead of **
   * @param xor the symbol to use for XOR instead of ^
   */
  public JavaOperatorTable(OperatorTable2 ft, String power, String xor) {
    // The order matches the other constructor: first the base table, then the new operators, then
    // their commands.
    super(ft, power, xor);
    addJavaOps();
    setJavaPfmcs();
  }
  
  

  /**
   * Adds the java ops.
   */
  protected void addJavaOps() {
    // Increment and decrement are registered against unary minus, and the opequals operators
    // against assignment. preinc and postinc share the "++" symbol and differ only in name and in
    // the last constructor argument, and likewise predec and postdec.
    addOperator(JavaOperators.PREINC, preinc, getUMinus());
    addOperator(JavaOperators.PREDEC, predec, getUMinus());
    addOperator(JavaOperators.POSTINC, postinc, getUMinus());
    addOperator(JavaOperators.POSTDEC, postdec, getUMinus());

    // This uses insertOperator, unlike its neighbours. ternCond is built with its
    // TernaryConditional already, so setJavaPfmcs does not set a command for it.
    insertOperator(JavaOperators.TERNCOND, ternCond, getAssign());
    
    // The opequals operators are created with a null command and get one only when setJavaPfmcs
    // runs.
    addOperator(JavaOperators.PLUSEQUAL, pluseq, getAssign());
    addOperator(JavaOperators.MINUSEQUAL, minuseq, getAssign());
    addOperator(JavaOperators.TIMESEQUAL, muleq, getAssign());
    addOperator(JavaOperators.DIVIDEEQUAL, diveq,  getAssign());
    addOperator(JavaOperators.MODEQUAL, modeq, getAssign());
    addOperator(JavaOperators.ANDEQUAL, andeq, getAssign());
    addOperator(JavaOperators.OREQUAL, oreq, getAssign());
    // The symbol stays "^=" whatever XOR symbol the constructor was given.
    addOperator(JavaOperators.XOREQUAL, xoreq, getAssign());
    addOperator(JavaOperators.LSHIFTEQUAL, lseq, getAssign());
    addOperator(JavaOperators.RSHIFTEQUAL, rseq, getAssign());
    addOperator(JavaOperators.URSHIFTEQUAL, urseq, getAssign());

    
  }

  /**
   * Gets the and equals.
   *
   * @return the and equals
   */
  public Operator getAndEquals() {
    return getOperator(JavaOperators.ANDEQUAL);
  }

  /**
   * Gets the divide equals.
   *
   * @return the divide equals
   */
  public Operator getDivideEquals() {
    return getOperator(JavaOperators.DIVIDEEQUAL);
  }

  /**
   * Gets the l shift equals.
   *
   * @return the l shift equals
   */
  public Operator getLShiftEquals() {
    return getOperator(JavaOperators.LSHIFTEQUAL);
  }

  /**
   * Gets the minus equals.
   *
   * @return the minus equals
   */
  public Operator getMinusEquals() {
    return getOperator(JavaOperators.MINUSEQUAL);
  }

  /**
   * Gets the mod equals.
   *
   * @return the mod equals
   */
  public Operator getModEquals() {
    return getOperator(JavaOperators.MODEQUAL);
  }

  /**
   * Gets the or equals.
   *
   * @return the or equals
   */
  public Operator getOrEquals() {
    return getOperator(JavaOperators.OREQUAL);
  }

  /**
   * Gets the plus equals.
   *
   * @return the plus equals
   */
  public Operator getPlusEquals() {
    return getOperator(JavaOperators.PLUSEQUAL);
  }

  /**
   * Gets the post dec.
   *
   * @return the post dec
   */
  public Operator getPostDec() {
    return getOperator(JavaOperators.POSTDEC);
  }

  /**
   * Gets the post inc.
   *
   * @return the post inc
   */
  public Operator getPostInc() {
    return getOperator(JavaOperators.POSTINC);
  }

  /**
   * Gets the pre dec.
   *
   * @return the pre dec
   */
  public Operator getPreDec() {
    return getOperator(JavaOperators.PREDEC);
  }

  /**
   * Gets the pre inc.
   *
   * @return the pre inc
   */
  public Operator getPreInc() {
    return getOperator(JavaOperators.PREINC);
  }

  /**
   * Gets the r shift equals.
   *
   * @return the r shift equals
   */
  public Operator getRShiftEquals() {
    return getOperator(JavaOperators.RSHIFTEQUAL);
  }

  /**
   * Gets the tern cond.
   *
   * @return the tern cond
   */
  public TernaryOperator getTernCond() {
    // The cast relies on TERNCOND mapping to a TernaryOperator, as addJavaOps registers it. An
    // override that maps the key to a plain Operator makes this throw ClassCastException.
    return (TernaryOperator) getOperator(JavaOperators.TERNCOND);
  }

  /**
   * Gets the times equals.
   *
   * @return the times equals
   */
  public Operator getTimesEquals() {
    return getOperator(JavaOperators.TIMESEQUAL);
  }

  /**
   * Gets the uR shift equals.
   *
   * @return the uR shift equals
   */
  public Operator getURShiftEquals() {
    return getOperator(JavaOperators.URSHIFTEQUAL);
  }

  /**
   * Gets the x or equals.
   *
   * @return the x or equals
   */
  public Operator getXOrEquals() {
    return getOperator(JavaOperators.XOREQUAL);
  }

  /**
   * Sets the java pfmcs.
   */
  
  protected void setJavaPfmcs() {
    // Each increment and decrement operator gets its own new command instance.
    getPreInc().setPFMC(new PreInc());
    getPreDec().setPFMC(new PreDec());
    getPostInc().setPFMC(new PostInc());
    getPostDec().setPFMC(new PostDec());
    // Each OpEquals keeps the base operator's command as it is at this moment. Setting a new
    // command on the add operator later leaves += using the old one, and the same holds for each
    // pair below.
    getPlusEquals().setPFMC(new OpEquals(getAdd().getPFMC()));
    getMinusEquals().setPFMC(new OpEquals(getSubtract().getPFMC()));
    getTimesEquals().setPFMC(new OpEquals(getMultiply().getPFMC()));
    getDivideEquals().setPFMC(new OpEquals(getDivide().getPFMC()));
    getModEquals().setPFMC(new OpEquals(getMod().getPFMC()));
    getAndEquals().setPFMC(new OpEquals(getBitAnd().getPFMC()));
    getOrEquals().setPFMC(new OpEquals(getBitOr().getPFMC()));
    getXOrEquals().setPFMC(new OpEquals(getBitXor().getPFMC()));
    getLShiftEquals().setPFMC( new OpEquals( getLShift().getPFMC()) );
    getRShiftEquals().setPFMC( new OpEquals( getRShift().getPFMC()) );
    getURShiftEquals().setPFMC( new OpEquals( getURShift().getPFMC()) );
  }


}
