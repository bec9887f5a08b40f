package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;

import java.text.MessageFormat;

/**
 * Rounds a number to the nearest integer, <code>round(x)</code>, or to a number of
 * decimal places, <code>round(x, places)</code>. Halves are rounded towards positive
 * infinity: round(2.5) is 3 and round(-2.5) is -2.
 */
public class Round extends NaryFunction {
	private static final long serialVersionUID = 300L;

	/**
	 * One or two arguments.
	 */
	@Override
	public boolean checkNumberOfParameters(int n) {
		return n == 1 || n == 2;
	}

	@Override
	public Object eval(Object[] args) throws EvaluationException {
		if (args.length == 1)
			return round(args[0]);
		if (args.length == 2)
			return round(args[0], args[1]);
		throw new EvaluationException(MessageFormat.format(
				JepMessages.getString("functions.IncorrectNumberOfArguments"), getName(), args.length));
	}

	/**
	 * @param x a Number
	 * @return the nearest integer, as a Double
	 * @throws EvaluationException if x is not a Number
	 */
	public Object round(Object x) throws EvaluationException {
		if (!(x instanceof Number))
			throw new IllegalParameterException(this, 0, Number.class, x);
		return Double.valueOf(round(((Number) x).doubleValue()));
	}

	/**
	 * @param x a Number
	 * @param places the number of decimal places, a Number (truncated to an int);
	 *        negative values round to tens, hundreds, ...
	 * @return x rounded to the given number of places, as a Double
	 * @throws EvaluationException if an argument is not a Number
	 */
	public Object round(Object x, Object places) throws EvaluationException {
		if (!(x instanceof Number))
			throw new IllegalParameterException(this, 0, Number.class, x);
		if (!(places instanceof Number))
			throw new IllegalParameterException(this, 1, Number.class, places);
		double p = Math.pow(10, ((Number) places).intValue());
		return Double.valueOf(round(((Number) x).doubleValue() * p) / p);
	}

	/**
	 * NaN and infinities are returned unchanged.
	 */
	private static double round(double d) {
		double f = Math.floor(d);
		return (d - f >= 0.5) ? f + 1 : f;
	}
}
