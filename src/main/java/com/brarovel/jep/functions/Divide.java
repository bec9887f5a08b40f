/*
 * Divides two values by dispatching on their runtime types. Two Numbers give a Double, and any mix
 * of Number and Complex gives a Complex. A Vector on the left is divided element by element
 * through the same dispatcher, so nested vectors recurse. evaluate(double,double) offers the plain
 * double path required by RealBinaryFunction.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

import java.util.Vector;

/**
 * Class for division.
 * 
 */
public class Divide extends BinaryFunction implements RealBinaryFunction {
  
  private static final long serialVersionUID = 300L;

  public Complex div(Complex param1, Complex param2) {
    return param1.div(param2);
  }

  /**
   * Divides the real and imaginary parts separately by the real divisor, so (4+2i)/2 gives 2+1i; a
   * zero divisor yields infinities or NaN under double arithmetic rather than an exception.
   */
  public Complex div(Complex param1, Number param2) {
    return new Complex(param1.re() / param2.doubleValue(), param1.im()
        / param2.doubleValue());
  }

  public Complex div(Number param1, Complex param2) {
    return new Complex(param1.doubleValue(), 0.0).div(param2);
  }

  public Double div(Number param1, Number param2) {
    return Double.valueOf(param1.doubleValue() / param2.doubleValue());
  }

  public Object div(Object param1, Object param2) throws EvaluationException {
    if (param1 instanceof Number) {
      if (param2 instanceof Number) {
        return div((Number) param1, (Number) param2);
      } else if (param2 instanceof Complex) {
        return div((Number) param1, (Complex) param2);
      }
    } else if (param1 instanceof Complex) {
      if (param2 instanceof Complex) {
        return div((Complex) param1, (Complex) param2);
      } else if (param2 instanceof Number) {
        return div((Complex) param1, (Number) param2);
      }
    } else if (param1 instanceof Vector<?>) {
      return div((Vector<?>) param1, param2);
    } else {
      // A left operand that is not a Number, Complex or Vector, including null, is rejected as
      // parameter 0.
      throw new IllegalParameterException(this, 0, param1);
    }
    
    // Reached when the left operand is a Number or Complex but the right one is neither.
    throw new IllegalParameterException(this, param1, param2);
  }

  
  public Vector<Object> div(Vector<?> param1, Object param2) throws EvaluationException {
    Vector<Object> ans = new Vector<Object>(param1.size());
    for (int i = 0; i < param1.size(); i++) {
      ans.addElement(div(param1.elementAt(i), param2));
    }
    return ans;
  }

  @Override
  public Object eval(Object param1, Object param2) throws EvaluationException {
    return div(param1, param2);
  }
  


  @Override
  public double evaluate(double param1, double param2) {
    return param1 / param2;
  }


}
