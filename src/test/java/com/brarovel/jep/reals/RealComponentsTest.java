package com.brarovel.jep.reals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import org.junit.Test;

public class RealComponentsTest {

	private final Jep jep = new Jep(new RealComponents());
	{
		jep.setComponent(new RealEvaluator());
	}

	private double ev(String s) throws JepException {
		jep.parse(s);
		return (Double) jep.evaluate();
	}

	@Test
	public void evaluatesOverDoublesWithConstantsAndRealFunctions() throws JepException {
		assertEquals(2 * Math.PI + Math.E + 1, ev("2*pi + e + log(100) - abs(-1)"), 1e-12);
	}

	/** each function of the table reaches a different dispatch path of RealEvaluator */
	@Test
	public void tableFunctionsEvaluateThroughEachDispatchPath() throws JepException {
		assertEquals(-1.0, ev("signum(-4)"), 0); // real unary
		assertEquals(5.0, ev("avg(5)"), 0); // real unary form of an array function
		assertEquals(3.0, ev("avg(1, 2, 6)"), 0); // stack protocol
		assertEquals(3.0, ev("round(2.5)"), 0); // n-ary, one argument: halves up
		assertEquals(2.0, ev("rint(2.5)"), 0); // halves to even
		assertEquals(1.23, ev("round(1.234, 2)"), 1e-12); // n-ary, two arguments
		assertEquals(0.0, ev("acosh(1)"), 1e-12);
		assertEquals(7.0, ev("if(2 > 1, 7, 1/0)"), 0); // callback: other branch not evaluated
		assertEquals(2.0, ev("true + (3 < 2) + 1"), 0); // booleans count as 1 and 0
	}

	@Test
	public void defaultEvaluatorGivesNaNNotComplexForNegativeBaseAndFractionalPower() throws JepException {
		Jep fast = new Jep(new RealComponents());
		fast.parse("(-4)^0.5 + abs(-1)");
		assertTrue(Double.isNaN((Double) fast.evaluate()));
	}

	@Test
	public void valuesThatAreNotRealThrow() throws JepException {
		jep.addVariable("x");
		for (String s : new String[] { "x + 1", "\"a\"" }) {
			try {
				ev(s);
				fail(s);
			} catch (EvaluationException e) {
				// expected
			}
		}
	}
}
