/*
 * Runs expressions through a Jep built from BigDecimal components and checks exact decimal
 * arithmetic, comparison by value, the rounding functions, and the errors raised for inexact or
 * zero division and for boolean or string operands. One jep field is reparsed for each expression.
 * The last test replaces that field with a Jep built from a components object it keeps, so the
 * math context and the string setting can be changed between evaluations.
 */
package com.brarovel.jep.bigdecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import org.junit.Test;

public class BigDecComponentsTest {

	private Jep jep = new Jep(new BigDecComponents());

	private Object ev(String s) throws JepException {
		jep.parse(s);
		return jep.evaluate();
	}

	private void assertEv(String expected, String expr) throws JepException {
		// The expected string becomes a BigDecimal and is compared with equals, so scale counts as
		// well as value.
		assertEquals(expr, new BigDecimal(expected), ev(expr));
	}

	private void assertThrows(String... exprs) throws JepException {
		for (String s : exprs) {
			try {
				ev(s);
				fail(s);
			} catch (EvaluationException e) {
				// expected
			}
		}
	}

	@Test
	public void addsDecimalsExactly() throws JepException {
		assertEv("0.3", "0.1+0.2");
	}

	@Test
	public void operatorsComputeInBigDecimal() throws JepException {
		assertEv("0.1", "0.3-0.2");
		assertEv("0.02", "0.1*0.2");
		assertEv("0.25", "1/4");
		assertEv("-1", "-7%3"); // sign of the dividend
		assertEv("1.21", "1.1^2");
		assertEv("-0.5", "-(0.2+0.3)");
	}

	@Test
	public void comparisonsAreWiredToTheirOperators() throws JepException {
		String[] ops = { "<", ">", "<=", ">=", "==", "!=" };
		boolean[] oneTwo = { true, false, true, false, false, true };
		boolean[] equal = { false, false, true, true, true, false };
		for (int i = 0; i < ops.length; i++) {
			// For each index, oneTwo holds that operator's result for 1 against 2, and equal holds
			// its result for 0.3 against 0.30.
			assertEquals(ops[i], oneTwo[i], ev("1" + ops[i] + "2"));
			assertEquals(ops[i], equal[i], ev("0.1+0.2" + ops[i] + "0.30")); // value, not scale
		}
	}

	@Test
	public void functionsRoundWithTheModeOfTheMathContext() throws JepException {
		assertEv("1.5", "abs(-1.5)");
		assertEv("-1", "signum(-0.3)");
		assertEv("-3", "round(-2.5)"); // HALF_UP of UNLIMITED, not towards +infinity
		assertEv("1.24", "round(1.235, 2)");
		// 12345 to three significant figures is 12300, which the expected string writes as
		// unscaled 123 with exponent 4 so that equals matches.
		assertEv("1.23E+4", "roundSF(12345, 3)");
		assertEv("1.200", "roundSF(1.2, 4)");
	}

	@Test
	public void tieBreakOrdersEqualValuesBySignificantFigures() throws JepException {
		String[][] cases = { { "tieBreakLT(2.0, 2.00)", "true" }, { "tieBreakGT(2.00, 2.0)", "true" },
				{ "tieBreakGT(2.0, 2.00)", "false" }, { "tieBreakLT(2.0, 2.0)", "false" },
				{ "tieBreakLT(1, 2.00)", "true" } };
		for (String[] c : cases)
			assertEquals(c[0], Boolean.valueOf(c[1]), ev(c[0]));
	}

	@Test
	public void functionErrorsThrowEvaluationException() throws JepException {
		// 1/3 has no exact decimal result under the default context, so it fails in the same way
		// as division by zero.
		assertThrows("1/3", "1/0", "(1<2)+1", "\"a\"+\"b\"", "roundSF(1.5, \"x\")");
	}

	@Test
	public void mathContextAndStringSettingReachTheTables() throws JepException {
		BigDecComponents c = new BigDecComponents(MathContext.UNLIMITED, true);
		jep = new Jep(c);
		assertEquals("ab", ev("\"a\"+\"b\""));
		assertEquals(true, ev("\"a\"<\"b\""));
		c.setAllowStrings(false);
		assertThrows("\"a\"+\"b\"", "\"a\"<\"b\"");
		c.setMathContext(new MathContext(3, RoundingMode.DOWN));
		// Precision 3 with DOWN cuts 0.666… to 0.666, and roundSF(-2.666, 2) gives -2.6 rather
		// than -2.7 because DOWN rounds towards zero.
		assertEv("0.666", "2/3");
		assertEv("2", "round(2.9)");
		assertEv("-2.6", "roundSF(-2.666, 2)");
		c.setMathContext(null); // exact again; round falls back to halves towards +infinity
		assertThrows("2/3");
		assertEv("-2", "round(-2.5)");
	}
}
