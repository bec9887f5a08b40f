package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * A postfix math command to provide power operation.
 */
public class Power extends BinaryFunction implements RealBinaryFunction {
  private static final long serialVersionUID = 300L;
  /**
   * If strict then complex results where one parameter is
   * negative and exponent is not an un-normalised integer
   * return NaN.
   * i.e. a**b returns NaN if Math.IEEE_remainder(b, 1)!=0
   * and a<0.
   *
   * If false a**b may give a complex result.
   *
   * Initially strict is false and hence the sqrt of -1
   * will return i instead of NaN.
   */
  protected boolean strict ;

  /**
   * Default constructor, set strict to false.
   */
  public Power() {
    strict=false;
  }

  /**
   * Constructor, sets strict.
   * @param strict whether to use strict arithmetic.
   */
  public Power(boolean strict) {
    this.strict = strict;
  }

  @Override
  public Object eval(Object param1, Object param2) throws EvaluationException {
    return power(param1,param2);
  }

  /**
   * Used to calculate powers of real numbers.
   * Calls {@link Math#pow(double, double)} if exponent is non-integral.
   * @param left: the base (left operand).
   * @param right: the exponent (right operand).
   * @return result of left**right.
   */
  public double evaluate(double left, double right) {
    // The cast tests whether the exponent is integral. Exponents that are not whole, or that lie
    // beyond int range (where the cast saturates), go to Math.pow.
    int right_int = (int) right;
    if(right==right_int) {
      // Negative integer exponents use the reciprocal: 2^-3 = 1/power(2,3) = 0.125.
      if(right_int>=0)
        return power(left,right_int);
      else 
        return 1.0/power(left,-right_int);
    }
    return Math.pow(left,right);
  }
  

  /**
   * Used to calculate integer powers of real values (speed).
   * @param a: the base.
   * @param x: the integer exponent.
   * @return result of base**exponent.
   */
  public static double power(double a, int x) {
    // Exponents 0 to 8 are multiplied out directly, and larger ones use square-and-multiply. x is
    // expected to be non-negative; callers pass the negated exponent and take the reciprocal.
    switch (x) {
      case 0:
        return 1.0;
      case 1:
        return a;
      case 2:
        return a*a;
      case 3:
        return a*a*a;
      case 4:
        return a*a*a*a;
      case 5:
        return a*a*a*a*a;
      case 6:
        return a*a*a*a*a*a;
      case 7:
        return a*a*a*a*a*a*a;
      case 8:
        return a*a*a*a*a*a*a*a;
      default:
    }
    // do a binary method
    // default result
    double pow = 1.0;
    // For x=13 (binary 1101), pow starts at a, skips a^2, then multiplies in a^4 and a^8 to give
    // a^13.
    if( (x&1)!=0) pow = a;
    for(;;) {
      x >>>= 1;
      if(x==0) break;
      a *= a;
      if((x&1)!=0) pow *= a;
    }
    return pow;
  }

  /**
   * Used to calculate powers of complex numbers.
   * @param left  the base (left operand).
   * @param right  the exponent (right operand).
   * @return result of left**right.
   */
  static public Object power(Complex left, Complex right) {
    Complex result = left.power(right);
    // A result with an imaginary part of exactly zero is returned as a Double, so real results
    // stay real.
    if (result.im() == 0)
      return new Double(result.re());
    return result;
  }

  /**
   * Used to calculate powers of complex numbers.
   * @param left  the base (left operand).
   * @param right  the exponent (right operand).
   * @return result of left**right.
   */
  static public Object power(Complex left, Number right) {
    Complex result = left.power(right.doubleValue());
    if (result.im() == 0)
      return new Double(result.re());
    return result;
  }

  /**
   * Used to calculate powers of complex and real numbers.
   * @param left  the base (left operand).
   * @param right  the exponent (right operand).
   * @return result of left**right.
   */
  static public Object power(Number left, Complex right) {
    Complex result = new Complex(left.doubleValue(),0).power(right);
    if (result.im() == 0.0)
      return new Double(result.re());
    return result;
  }

  /**
   * Used to calculate powers of real numbers.
   * @param left the base (left operand).
   * @param right the exponent (right operand).
   * @return result of left**right as a Double.
   */
  public Object power(Number left, Number right)  {
    // Integral powers are multiplied out only for exponents that equal their short value. Larger
    // whole exponents go to Math.pow, which keeps a negative base real.
    short exponent = right.shortValue();
    double exponentFrac = right.doubleValue();
    // For a negative base with a non-integral exponent, strict mode gives NaN and otherwise a
    // Complex is returned. For example, (-4)^0.5 is about 2i. This result is not converted back to
    // Double.
    if(  left.doubleValue() <0 && exponentFrac!=Math.rint(exponentFrac) ){
      // if strict return NaN
      if(strict)
        return NaN;
      // otherwise calculate a complex result
      return new Complex(left.doubleValue(), 0).power(right.doubleValue());
    }

    // Integral powers
    if(exponentFrac==exponent) {
      // A negative exponent uses the reciprocal: 2^-2 is computed as 1/power(2,2) = 0.25.
      if(exponentFrac>=0)
         return new Double(power(left.doubleValue(),exponent));
     else 
      return new Double(1.0/power(left.doubleValue(),-exponent));
    }
    
    // non-integral powers
    return new Double(Math.pow(left.doubleValue(),right.doubleValue()));
  }


  /**
   * Used to calculate powers of real numbers.
   * @param param1 the base (left operand).
   * @param param2 the exponent (right operand).
   * @return result of left**right as an Object.
   * @exception EvaluationException if one of the parameters is not a number.
   */
  public Object power(Object param1, Object param2) throws EvaluationException {
    // casting and parameter type checking
    if (param1 instanceof Number) {
      // A first operand that is neither a Number nor a Complex is reported as argument 0. An
      // unsupported second operand with a valid first one is reported as argument 1.
      if(param2 instanceof Number)
        return power((Number) param1, (Number) param2);
      else if (param2 instanceof Complex)
        return  power((Number) param1, (Complex) param2);
    } 
    else if (param1 instanceof Complex){
        if (param2 instanceof Complex)
          return  power((Complex)param1, (Complex)param2);
        else if(param2 instanceof Number)
          return power((Complex)param1, (Number) param2);
    }
    else
      throw new IllegalParameterException(this,0,param1);
    // else we have not handled one of its parameters.
    throw new IllegalParameterException(this,1,param2);
  }

  /**
   * Accessor for {@link #strict}.
   * @param allowComplexResults new value for strict
   */
  public void setAllowComplexResults(boolean allowComplexResults) {
    // strict is the inverse of allowing complex results.
    strict = !allowComplexResults;
  }

  /**
   * Accessor for {@link #strict}.
   * @return true if strict is false
   */
  public boolean isAllowComplexResults() {
    return !strict;
  }

}
