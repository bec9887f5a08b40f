package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Returns the cross product of two vectors.
 * Both vectors must be 2 or 3 dimensional.  If both are 2 dimensional a scalar is returned
 * and if both are 3 dimensional a Vector is returned.
 * @see Dot
 */
public class Cross extends BinaryFunction {

	private static final long serialVersionUID = 300L;
	protected Subtract sub;
	/**
	 * Element arithmetic goes through Subtract and Multiply, so any element type those accept (for
	 * example Complex) works in the product.
	 */
	protected Multiply mul;

	public Cross() {
		sub = new Subtract();
		mul = new Multiply();
		// Named so that errors raised inside the helpers report an operator symbol.
		sub.setName("-");
		mul.setName("*");
	}

	/**
	 * @return the cross product
	 * @throws EvaluationException if the arguments are not vectors.
	 */
	public Object cross(Object param1, Object param2)
			throws EvaluationException {
		// The argument positions 0 and 1 identify which operand was wrong in the error.
		if(!(param1 instanceof Vector))
			throw new IllegalParameterException(this, 0,Vector.class, param1);
		if(!(param2 instanceof Vector))
			throw new IllegalParameterException(this, 1,Vector.class, param2);
		return cross((Vector<?>) param1, (Vector<?>) param2);
	}

	/**
	 * @return the cross product
	 * @throws EvaluationException if the arguments are not of the correct size.
	 */
	public Object cross(Vector<?> vec1, Vector<?> vec2) throws EvaluationException {
		Object res;
		int dim = vec1.size();
		if (dim != vec2.size())
			throw new EvaluationException(
					MessageFormat.format(JepMessages.getString("functions.DimensionsOfVectorsDoNotMatch"),getName(),dim,vec2.size()));
		// Standard 3D formula. For example, (1,0,0) x (0,1,0) = (0*0-0*1, 0*0-1*0, 1*1-0*0) =
		// (0,0,1).
		if (dim == 3) {
			Vector<Object> resx = new Vector<Object>(3);
			// setSize fills the vector with nulls so that setElementAt at 0..2 is in range;
			// without it setElementAt would throw.
			resx.setSize(3);
			resx.setElementAt(sub.sub(
					mul.mul(vec1.elementAt(1), vec2.elementAt(2)), mul.mul(
							vec1.elementAt(2), vec2.elementAt(1))), 0);
			resx.setElementAt(sub.sub(
					mul.mul(vec1.elementAt(2), vec2.elementAt(0)), mul.mul(
							vec1.elementAt(0), vec2.elementAt(2))), 1);
			resx.setElementAt(sub.sub(
					mul.mul(vec1.elementAt(0), vec2.elementAt(1)), mul.mul(
							vec1.elementAt(1), vec2.elementAt(0))), 2);
			res = resx;
		} else if (dim == 2) {
			// In 2D only the z component exists, returned as a scalar. For example, (1,0) x (0,1)
			// = 1*1 - 0*0 = 1.
			res = sub.sub(mul.mul(vec1.elementAt(0), vec2.elementAt(1)), mul.mul(
					vec1.elementAt(1), vec2.elementAt(0)));
		} else

			throw new EvaluationException(
					MessageFormat.format(JepMessages.getString("functions.Cross.BothSidesMustBe2or3Dim"),getName(),dim));

		return res;
	}

	/**
	 * @return the cross product
	 * @throws EvaluationException if the arguments are not vectors.
	 */
	@Override
	public Object eval(Object param1, Object param2) throws EvaluationException {
		return cross(param1, param2);
	}

}
