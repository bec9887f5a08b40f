package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

import java.util.Vector;

/**
 * A postfix math command for multiplication and returns a new value
 * according to eval function.
 */
public class Multiply extends NaryBinaryFunction implements RealBinaryFunction {

  private static final long serialVersionUID = 300L;

  /**
   * Multiply two complex numbers.
   * @param z1 first complex to be multiplied.
   * @param z2 second complex to be multiplied.
   * @return result as a {@link Complex}.
   */
  static public Complex mul(Complex z1, Complex z2) {
    return z1.mul(z2);
  }
  
  /**
   * Multiply a complex number with a number.
   * @param z1 complex value to be multiplied.
   * @param n1 number value to be multiplied.
   * @return result as a Complex.
   */
  static public Complex mul(Complex z1, Number n1) {      
      // The number is used as its double value.
      return z1.mul(n1.doubleValue());	      
  }

  /**
   * Multiply a number with a number.
   * @param o1 first Number to be multiplied.
   * @param o2 second Number to be multiplied.
   * @return result as a Double.
   */
  static public Double mul(Number o1, Number o2)  {
      // The result is always a Double, even for two Integers: 2*3 gives 6.0.
      return new Double(o1.doubleValue()*o2.doubleValue());
  }


  @Override
  public Object eval(Object param1, Object param2) throws EvaluationException {
    return mul(param1,param2);
  }
  
  @Override
  public double evaluate(double d1, double d2) {
    return d1*d2;
  }
  
  /**
 * Multiply two Objects together.
 * @param o1  first Object.
 * @param o2  second Object.
 * @return result as Object.
 * @exception EvaluationException if one of the parameters is not a Number, Complex or Vector.
 */
public Object mul(Object o1, Object o2) throws EvaluationException {
    // casting and parameter type checking
    if (o1 instanceof Number) {
    	// Number times Complex reuses the Complex-first overload because scalar multiplication
    	// commutes. A Number or Complex paired with an unsupported type falls out of its branch to
    	// the two-value exception at the end.
    	if(o2 instanceof Number) 
    		return mul((Number) o1, (Number) o2);
    	else if (o2 instanceof Complex)
                return mul((Complex)o2, (Number) o1);
    	else if(o2 instanceof Vector<?>)
    		return mul( o1, (Vector<?>)o2);
    } else if (o1 instanceof Complex){
    	if(o2 instanceof Number)
    		return mul((Complex)o1, (Number) o2);
    	else if (o2 instanceof Complex)
    		return mul((Complex)o1, (Complex)o2);
    	else if(o2 instanceof Vector<?>)
    		return mul(o1,(Vector<?>)o2);
    } else if(o1 instanceof Vector<?>) {
    	// Any right operand is accepted here and checked per element. If it is also a Vector, each
    	// element of o1 is multiplied by the whole of o2.
    	return mul( (Vector<?>)o1, o2);
    } else
    	throw new IllegalParameterException(this,0,o1);
    // else we have not handled one of its parameters.
    throw new IllegalParameterException(this,o1,o2);
}

public Vector<Object> mul(Object e, Vector<?> v) throws EvaluationException {
	// Multiplication is element-wise and in order, recursing through mul(Object,Object) so nested
	// vectors work. An empty vector gives an empty result.
	Vector<Object> result = new Vector<Object>(v.size());
	for(int i=0;i<v.size();i++) {
		result.addElement(mul(e, v.elementAt(i)));
	}
	return result;
}
public Vector<Object> mul(Vector<?> v,Object e) throws EvaluationException {
	Vector<Object> result = new Vector<Object>(v.size());
	for(int i=0;i<v.size();i++) {
		result.addElement(mul(v.elementAt(i),e));
	}
	return result;
}

}
