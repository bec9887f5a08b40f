package com.brarovel.jep;

import com.brarovel.jep.standard.Complex;

/**
 * Creates the objects that represent numbers, so the number type used by
 * parsing and evaluation can be chosen.
 */
public interface NumberFactory extends JepComponent {

	/**
	 * Creates a number from its text, as found by the parser.
	 * @param value the text of the number
	 * @return the number
	 * @throws ParseException if the text cannot be converted
	 */
	public Object createNumber(String value) throws ParseException;

	public Object createNumber(double value) throws ParseException;

	public Object createNumber(int value) throws ParseException;

	public Object createNumber(short value) throws ParseException;

	public Object createNumber(float value) throws ParseException;

	public Object createNumber(boolean value) throws ParseException;

	public Object createNumber(long value) throws ParseException;

	public Object createNumber(Number value) throws ParseException;

	public Object createNumber(Complex value) throws ParseException;

	/** @return the number zero */
	public Object getZero();

	/** @return the number one */
	public Object getOne();

	/** @return the number minus one */
	public Object getMinusOne();

	/** @return the number two */
	public Object getTwo();
}
