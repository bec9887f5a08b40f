package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.standard.Complex;

/**
 * Equivalent to Complex.re, used Named Function dispatching
 * to provide a function to 
 * extract the real component of a {@link Complex} number.
 */
public class Real extends UnaryFunction {

  private static final long serialVersionUID = 300L;

  @Override
  public Object eval(Object param1) throws EvaluationException {
    return re(param1);
  }

	/**
	 * @param x the Complex number whose real value is required.
	 * @return  the real part of a number.
	 * @exception EvaluationException if the argument is not Complex or Number. 
	 */
	public Number re(Object x) throws EvaluationException {
	  // A Complex gives its real part as a Double. Any other Number is returned as the same object
	  // with its type unchanged. Other values throw for argument 0 with no expected class.
	  if (x instanceof Complex)
        return new Double(((Complex)x).re());
      else if (x instanceof Number)
        return (Number) x;
      else 
        throw new IllegalParameterException(this, 0, x);
	}
}
