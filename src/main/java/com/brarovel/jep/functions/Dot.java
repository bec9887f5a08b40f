package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Returns the dot product of two Vectors
 *
 */
public class Dot  extends BinaryFunction {
	private static final long serialVersionUID = 300L;
	protected Add add;
	protected Multiply mul;

	public Dot() {
		add = new Add();
		mul = new Multiply();
		// Named so that errors from the helpers report an operator symbol.
		add.setName("+");
		mul.setName("*");
	}

	/**
	 * @return The dot product.
	 * @throws EvaluationException if either argument is not a vector or vectors of different size.
	 */
	public Object dot(Object param1, Object param2)
			throws EvaluationException {
		if(!(param1 instanceof Vector<?>))
			throw new IllegalParameterException(this, 0,Vector.class, param1);
		if(!(param2 instanceof Vector<?>))
			throw new IllegalParameterException(this, 1,Vector.class, param2);
		return dot((Vector<?>) param1, (Vector<?>) param2);
	}

	/**
	 * @return the dot product
	 * @throws EvaluationException if the arguments are of different size.
	 */
	public Object dot(Vector<?> vec1, Vector<?> vec2) throws EvaluationException {
		Object res;
		if(vec1.size() != vec2.size()) {
			throw new EvaluationException(
					MessageFormat.format(JepMessages.getString("functions.DimensionsOfVectorsDoNotMatch"),getName(),vec1.size(),vec2.size()));
		}
		// Empty vectors are rejected because the sum is seeded from the first product; there is no
		// typed zero to return.
		if(vec1.size() <1)
			throw new EvaluationException(
					MessageFormat.format(JepMessages.getString("functions.Dot.EmptyVectors"),getName()));

		// Seeding with the first product keeps the element type, so Complex elements give a
		// Complex result. For example, (1,2,3)·(4,5,6) = 4+10+18 = 32.
		res = mul.mul(vec1.elementAt(0), vec2.elementAt(0));
		for(int i=1; i<vec1.size();++i) {
			res = add.add(res,mul.mul(vec1.elementAt(i), vec2.elementAt(i)));
		}
		return res;
	}

	/**
	 * @return the dot product
	 * @throws EvaluationException if the arguments are not vectors.
	 */
	@Override
	public Object eval(Object param1, Object param2) throws EvaluationException {
		return dot(param1, param2);
	}

}
