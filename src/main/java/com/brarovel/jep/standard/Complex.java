package com.brarovel.jep.standard;

import java.io.Serializable;

/**
 * An immutable complex number with double parts. It is deliberately not a
 * {@link Number}, so functions can tell real and complex arguments apart.
 */
public class Complex implements Serializable {

	private static final long serialVersionUID = 300L;

	private final double re;
	private final double im;

	/**
	 * @param re the real part
	 * @param im the imaginary part
	 */
	public Complex(double re, double im) {
		this.re = re;
		this.im = im;
	}

	/**
	 * A complex number with zero imaginary part.
	 * @param re the real part
	 */
	public Complex(double re) {
		this(re, 0.0);
	}

	/**
	 * A complex number with zero imaginary part.
	 * @param re the real part, taken as its double value
	 */
	public Complex(Number re) {
		this(re.doubleValue(), 0.0);
	}

	/** @return the real part */
	public double re() {
		return re;
	}

	/** @return the imaginary part */
	public double im() {
		return im;
	}

	/** @return the modulus |z| */
	public double abs() {
		return Math.hypot(re, im);
	}

	/** @return the argument of z, in the range -pi to pi */
	public double arg() {
		return Math.atan2(im, re);
	}

	/**
	 * @param b the other factor
	 * @return this * b
	 */
	public Complex mul(Complex b) {
		return new Complex(re * b.re - im * b.im, re * b.im + im * b.re);
	}

	/**
	 * @param d a real factor
	 * @return this * d
	 */
	public Complex mul(double d) {
		return new Complex(re * d, im * d);
	}

	/**
	 * Division by zero gives NaN parts.
	 * @param b the divisor
	 * @return this / b
	 */
	public Complex div(Complex b) {
		// Scaling by the larger part of b avoids overflow in |b|^2.
		if (Math.abs(b.re) >= Math.abs(b.im)) {
			double r = b.im / b.re;
			double den = b.re + r * b.im;
			return new Complex((re + im * r) / den, (im - re * r) / den);
		} else {
			double r = b.re / b.im;
			double den = b.im + r * b.re;
			return new Complex((re * r + im) / den, (im * r - re) / den);
		}
	}

	/**
	 * The principal natural logarithm, log|z| + i arg(z).
	 * @return log(this)
	 */
	public Complex log() {
		return new Complex(Math.log(abs()), arg());
	}

	/**
	 * The principal inverse hyperbolic cosine, log(z + sqrt(z+1) sqrt(z-1)).
	 * For example acosh(0) = i pi/2 and acosh(-2) = 1.3170 + i pi.
	 * @return acosh(this)
	 */
	public Complex acosh() {
		Complex s = sqrt(re + 1.0, im).mul(sqrt(re - 1.0, im));
		return new Complex(re + s.re, im + s.im).log();
	}

	/**
	 * Raises this to a real power. Integral exponents are computed by repeated
	 * multiplication, so (-2)^2 gives exactly 4 with zero imaginary part; other
	 * exponents use the principal value.
	 * @param d the exponent
	 * @return this ^ d
	 */
	public Complex power(double d) {
		if (re == 0.0 && im == 0.0)
			return new Complex(Math.pow(0.0, d), 0.0);
		if (d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE) {
			long n = (long) Math.abs(d);
			Complex res = new Complex(1.0, 0.0);
			Complex base = this;
			while (n > 0) {
				if ((n & 1) == 1)
					res = res.mul(base);
				base = base.mul(base);
				n >>= 1;
			}
			return d < 0 ? new Complex(1.0, 0.0).div(res) : res;
		}
		double r = Math.pow(abs(), d);
		double theta = arg() * d;
		return new Complex(r * Math.cos(theta), r * Math.sin(theta));
	}

	/**
	 * Raises this to a complex power, the principal value exp(b log(this)).
	 * @param b the exponent
	 * @return this ^ b
	 */
	public Complex power(Complex b) {
		if (b.im == 0.0)
			return power(b.re);
		if (re == 0.0 && im == 0.0) {
			if (b.re > 0.0)
				return new Complex(0.0, 0.0);
			return new Complex(Double.NaN, Double.NaN);
		}
		Complex p = b.mul(log());
		double r = Math.exp(p.re);
		return new Complex(r * Math.cos(p.im), r * Math.sin(p.im));
	}

	/**
	 * Compares within a tolerance.
	 * @param b the other number
	 * @param tolerance the largest difference allowed in each part
	 * @return true if both the real and the imaginary parts differ by at most tolerance
	 */
	public boolean equals(Complex b, double tolerance) {
		return Math.abs(re - b.re) <= tolerance && Math.abs(im - b.im) <= tolerance;
	}

	/**
	 * Exact comparison of both parts, as {@link Double#equals(Object)} does.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Complex))
			return false;
		Complex b = (Complex) o;
		return Double.doubleToLongBits(re) == Double.doubleToLongBits(b.re)
				&& Double.doubleToLongBits(im) == Double.doubleToLongBits(b.im);
	}

	@Override
	public int hashCode() {
		return 31 * Double.hashCode(re) + Double.hashCode(im);
	}

	/**
	 * @return the parts in brackets, for example <code>(1.0, -2.5)</code>
	 */
	@Override
	public String toString() {
		return "(" + re + ", " + im + ")";
	}

	/** The principal square root of x + iy. */
	private static Complex sqrt(double x, double y) {
		double m = Math.hypot(x, y);
		if (m == 0.0)
			return new Complex(0.0, 0.0);
		double t = Math.sqrt((m + Math.abs(x)) / 2.0);
		if (x >= 0.0)
			return new Complex(t, y / (2.0 * t));
		return new Complex(Math.abs(y) / (2.0 * t), y < 0.0 ? -t : t);
	}
}
