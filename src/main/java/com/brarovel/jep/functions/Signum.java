package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;
import com.brarovel.jep.standard.Complex;

/**
 * The sign of a number: -1, 0 or 1. For a non-zero complex number z the result
 * is z/|z|.
 */
public class Signum extends UnaryFunction implements RealUnaryFunction {
	private static final long serialVersionUID = 300L;

	@Override
	public Object eval(Object arg) throws EvaluationException {
		if (arg instanceof Number)
			return Double.valueOf(Math.signum(((Number) arg).doubleValue()));
		if (arg instanceof Complex) {
			Complex z = (Complex) arg;
			double a = z.abs();
			if (a == 0.0)
				return z;
			return new Complex(z.re() / a, z.im() / a);
		}
		throw new IllegalParameterException(this, 0, arg);
	}

	@Override
	public double evaluate(double value) {
		return Math.signum(value);
	}
}
