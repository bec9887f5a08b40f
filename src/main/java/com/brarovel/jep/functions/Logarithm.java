package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * A postfix math command for calculating base 10 logarithms.
 */
public class Logarithm extends UnaryFunction implements RealUnaryFunction {

	private static final long serialVersionUID = 300L;
  /**
   * log10(e) converts natural-log terms to base 10. For example, log10(-100) = 2 + i*pi*0.4343,
   * which is about 2 + 1.3644i.
   */
  final static double logE = Math.log10(Math.E);
  // Log10 E = 0.43429448190325176
  

  /**
   * If strict then return NaN instead of a complex number
   */
  protected final boolean strict ;
  
  /**
   * Default constructor. Defines the number of parameters.
   * as 1, and allows returning of {@link Complex} numbers.
   */
  public Logarithm() {
    // By default, negative real arguments produce a Complex result.
    strict=false;
  }

  /**
   * Constructor that sets {@link #strict}.
   * when strict is set complex numbers are not returned.
   * NaN is returned instead.
   * @param strict whether to return NaN for complex numbers
   */
  public Logarithm(boolean strict) {
    this.strict = strict;
  }

  @Override
  public Object eval(Object param1) throws EvaluationException {
    return log(param1);
  }

  @Override
  public double evaluate(double a) {
    return Math.log10(a);
  }


  /**
   * Calculates one parameter of type Object.
   * @param param1 first parameter.
   * @exception EvaluationException thrown in case of error.
   * @return the log of parameter
   */
  public Object log(Object param1) throws EvaluationException {
    double a;
    if (param1 instanceof Number) {
    		a = ((Number) param1).doubleValue();
	    // Zero gives -Infinity. NaN fails a>=0, so it is tested next, before it can reach the
	    // complex branch.
	    if( a>=0) {
	      return Math.log10(a);
	    } else if(Double.isNaN(a)) 
	      return NaN;
	    else if (strict)
	    	return NaN;
	      else
	        return new Complex(Math.log10(-a), logE * Math.PI);
    } else if (param1 instanceof Complex) {
        Complex z = (Complex) param1;
        // The complex base-10 log is log10|z| plus i times arg(z) scaled by log10(e).
        return new Complex(Math.log10(z.abs()),logE * z.arg());
      } else 
    	throw new IllegalParameterException(this, 0, param1);
  }
}
