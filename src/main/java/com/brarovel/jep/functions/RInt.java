package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;

/**
 * A postfix math command to return the nearest integer to a real number.
 */
public class RInt extends Round {

  private static final long serialVersionUID = 300L;

  /**
   * Returns the nearest integer to a
   * @param a  number whose nearest integer is required.
   * @return  the nearest integer as a double.
   */
  protected double rint(double a) {
    // Math.rint rounds halves to even, so 2.5 gives 2.0 and 3.5 gives 4.0.
    return Math.rint(a);
  }

  @Override
  public Object round(Object param1) throws EvaluationException {
    if (!(param1 instanceof Number))
      throw new IllegalParameterException(this, 0, Number.class, param1);
    return new Double(rint(((Number) param1).doubleValue()));
  }
  
  @Override
  public Object round(Object param1, Object param2) throws EvaluationException {
	  boolean b1 = param1 instanceof Number;
	  if (b1 && param2 instanceof Number) {
		  int n = ((Number) param2).intValue();
		  double a = ((Number) param1).doubleValue();
		  // The value is scaled by 10^n, rounded, then scaled back: 1.2345 with n=2 becomes
		  // 123.45, then 123, then 1.23. Negative n rounds to tens and beyond, so 1234 with n=-2
		  // gives 1200. n is truncated to an int.
		  double p = Math.pow(10,n);
		  return rint( a * p)/p;
	  } else if (!b1)
	      throw new IllegalParameterException(this, 0, Number.class, param1);
	  else
	      throw new IllegalParameterException(this, 1, Number.class, param2);
  }

}
