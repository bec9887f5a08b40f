package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Binary add function.
 */
public class Add extends NaryBinaryFunction  implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;

	/**
	 * Add a complex to a complex
	 * @param c1 one complex
	 * @param c2 other complex
	 * @return the sum
	 */
	public static Complex add(Complex c1, Complex c2) {
		return new Complex(c1.re()+c2.re(),c1.im()+c2.im());
	}

	/**
	 * Add a number to a complex
	 * @param c the complex
	 * @param d the number
	 * @return the sum
	 */
	public static Complex add(Complex c,Number d) {
		return new Complex(c.re()+d.doubleValue(),c.im());
	}

	/**
	 * Add two real numbers - special case of eval for efficiency
	 * @param d1 one number
	 * @param d2 another number
	 * @return the sum
	 */
	public static Double add(Number d1,Number d2) {
		// Both operands are widened to double, so Integer 2 + Integer 3 gives Double 5.0. Long
		// values beyond 2^53 lose precision.
		return d1.doubleValue() + d2.doubleValue();
	}

	/**
	 * The main evaluation method
	 * @param p1 one number or complex
	 * @param p2 another number or complex
	 * @return the sum
	 * @throws EvaluationException if an error occurs
	 */
	public Object add(Object p1,Object p2) throws EvaluationException {
		// Number+Complex is commutative, so the reversed pair reuses add(Complex,Number). Two
		// Strings are concatenated, two Vectors are added element-wise, and any other mix throws.
		// When p1 is numeric but p2 is not, control falls to the final throw, which names p2.
		if(p1 instanceof Number) {
			if(p2 instanceof Number)
				return add((Number) p1, (Number) p2);
			else if(p2 instanceof Complex) {
				return add( (Complex) p2, (Number) p1);
			}
		} else if(p1 instanceof Complex) {
			if(p2 instanceof Number)
				return add( (Complex) p1, (Number) p2);
			else if(p2 instanceof Complex) {
				return add( (Complex) p1, (Complex) p2);
			}
		} else if(p1 instanceof String && p2 instanceof String) {
			return (String) p1 + (String) p2;
		} else if ( p1 instanceof Vector && p2 instanceof Vector) 
			return add( (Vector<?>) p1, (Vector<?>) p2);
		else
			throw new IllegalParameterException(this,-1,p1);
		throw new IllegalParameterException(this,-1,p2);
	}

	/**
	 * @param v1 a vector
	 * @param v2 a vector
	 * @return the sum of the vectors assuming Number, Complex or Vector elements.
	 * @throws EvaluationException if an error occurs
	 */
	public Vector<Object> add(Vector<?> v1, Vector<?> v2) throws EvaluationException {
		// Vectors must have equal sizes. Nested vectors recurse through add(Object,Object).
		if(v1.size() != v2.size() )
			throw new EvaluationException(
					MessageFormat.format(JepMessages.getString("functions.DimensionsOfVectorsDoNotMatch"),getName(),v1.size(),v2.size()));
		Vector<Object> vout = new Vector<>(v1.size());

		for(int i=0;i<v1.size();++i) {
			// Each pair of elements is dispatched on its own types, so a vector may mix Numbers,
			// Complex and Vectors.
			vout.add(i,add(v1.get(i),v2.get(i)));
		}
		return vout;
	}
	
	/**
	 * Evaluation method
	 * @param left one number or complex
	 * @param right another number or complex
	 * @return the sum
	 * @throws EvaluationException if an error occurs
	 */
	@Override
	public Object eval(Object left, Object right) throws EvaluationException {
		return add(left,right); 
	}
	
	@Override
	public double evaluate(double left, double right) {
		return left + right;
	}
}
