package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

/**
 * A postfix math command for binary 'and'/'or' operations.
 * Numbers are converted to booleans in the usual way if
 * allowNumbers is set
 * The same operator is used independent of the symbol
 * in the input stream.
 */
public class Logical extends BinaryFunction {

  private static final long serialVersionUID = 300L;
  /*
   * Ids for the Logical function
   */
  /** id for 'and' operation */
  public static final int AND = 0;
  /** id for 'or' operation */
  public static final int OR = 1;

  /**
   * Id for the logical function
   */
  final int id;


  /**
   * If allowNumbers is true then numbers can also be
   * converted between true and false where non zero
   * == true.  False if neither boolean or number.
   */
  protected boolean allowNumbers=true;

  /**
   * Constructor, sets the name from the id.
   * Numbers are allowed.
   * @param id The id of the logical operation
   */
  public Logical(int id) {
    this.id = id;
    String name;
    switch (id) {
    case AND:
      name = "and";
      break;
    case OR:
      name = "or";
      break;
    default:
      // Only AND and OR are accepted, and id is final, so the default branch in eval is never
      // reached.
      throw new IllegalArgumentException(Integer.toString(id));
    }
    setName(name);
  }

  /**
   * Constructor, defines the number of parameters.
   * @param id The id of the logical operation
   * @param disallowNumbers if true numbers are not transformed into booleans and an exception is thrown instead
   */
  public Logical(int id,boolean disallowNumbers) {
    this(id);
    // The flag is inverted: true means numbers throw instead of being read as booleans.
    allowNumbers=!disallowNumbers;
  }

  @Override
	public Object eval(Object param1, Object param2) throws EvaluationException {
    // Both operands arrive already evaluated, so unlike LazyLogical there is no short-circuit. A
    // bad second operand throws even when the first one decides the result.
    boolean b1= asBool(0, param1, allowNumbers);
    boolean b2= asBool(1, param2, allowNumbers);
    switch (id) {
    case AND:
      return b1 && b2;

    case OR:
      return b1 || b2;

    default:
      return false;
    }
  }
}
