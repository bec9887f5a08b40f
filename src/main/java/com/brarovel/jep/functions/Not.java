package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

/**
 * A postfix math command for the logical 'not' operation.
 * Numbers are converted to booleans in the usual way if
 * allowNumbers is set
 */
public class Not extends UnaryFunction {

	private static final long serialVersionUID = 300L;
 
  /**
   * If allowNumbers is true then numbers can also be
   * converted between true and false where non zero
   * == true.  False if neither boolean or number.
   */
  boolean allowNumbers=true;
  
  /**
   * Constructor, define the number of parameters.
   * Normally called through {@link #Not(boolean)}
   */
  public Not() {
    numberOfParameters = 1;
  }

  /**
   * Constructor.
   * @param disallowNumbers if true numbers are not transformed into booleans and an exception is thrown instead
   */
  public Not(boolean disallowNumbers) {
    allowNumbers=!disallowNumbers;
  }

  @Override
	public Object eval(Object param) throws EvaluationException {
    // With numbers allowed, not(0) is true and not(2.5) is false. A value that is neither a
    // boolean nor a number throws for argument index 0.
    return !asBool(0,param,allowNumbers);
  }
}
