package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.reals.RealBinaryFunction;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Binary subtraction: numbers, complex numbers and vectors (element by element).
 */
public class Subtract extends BinaryFunction implements RealBinaryFunction {
	private static final long serialVersionUID = 300L;

	/**
	 * Subtracts two objects. Subclasses override this method to support other
	 * number types; {@link #eval(Object, Object)} goes through it.
	 * @param left the number subtracted from
	 * @param right the number to subtract
	 * @return the difference
	 * @throws EvaluationException if an argument is not a Number, Complex or Vector
	 */
	public Object sub(Object left, Object right) throws EvaluationException {
		// As in Add, a Number with an unsupported partner falls through to the error naming the
		// second argument.
		if (left instanceof Number) {
			if (right instanceof Number)
				return Double.valueOf(((Number) left).doubleValue() - ((Number) right).doubleValue());
			else if (right instanceof Complex) {
				Complex c = (Complex) right;
				return new Complex(((Number) left).doubleValue() - c.re(), -c.im());
			}
		} else if (left instanceof Complex) {
			Complex c = (Complex) left;
			if (right instanceof Number)
				return new Complex(c.re() - ((Number) right).doubleValue(), c.im());
			else if (right instanceof Complex)
				return new Complex(c.re() - ((Complex) right).re(), c.im() - ((Complex) right).im());
		} else if (left instanceof Vector && right instanceof Vector) {
			return sub((Vector<?>) left, (Vector<?>) right);
		} else
			throw new IllegalParameterException(this, 0, left);
		throw new IllegalParameterException(this, 1, right);
	}

	/**
	 * @param v1 a vector
	 * @param v2 a vector of the same size
	 * @return the difference of the vectors, element by element
	 * @throws EvaluationException if the sizes differ or an element cannot be subtracted
	 */
	public Vector<Object> sub(Vector<?> v1, Vector<?> v2) throws EvaluationException {
		if (v1.size() != v2.size())
			throw new EvaluationException(
					MessageFormat.format(JepMessages.getString("functions.DimensionsOfVectorsDoNotMatch"), getName(), v1.size(), v2.size()));
		Vector<Object> vout = new Vector<Object>(v1.size());
		for (int i = 0; i < v1.size(); ++i)
			vout.add(sub(v1.get(i), v2.get(i)));
		return vout;
	}

	@Override
	public Object eval(Object left, Object right) throws EvaluationException {
		return sub(left, right);
	}

	@Override
	public double evaluate(double left, double right) {
		return left - right;
	}
}
