/*
 * Registers extra functions on a default Jep under chosen names. It then checks their results,
 * which arguments they leave unevaluated, and the EvaluationException each one raises on bad
 * input. Some classes are registered twice with different settings: ElementOf as membership and as
 * its negation, LogTwoArg lenient and strict, and Case without and with a fallback value.
 */
package com.brarovel.jep.misc;

import static org.junit.Assert.*;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.functions.Comparative;
import com.brarovel.jep.misc.functions.*;
import com.brarovel.jep.standard.Complex;
import org.junit.Test;

public class FunctionsTest {
	private final Jep jep = new Jep();

	public FunctionsTest() {
		jep.addFunction("case", new Case());
		jep.addFunction("switch", new Switch());
		jep.addFunction("switchDefault", new SwitchDefault());
		jep.addFunction("ElementOf", new ElementOf(new Comparative(Comparative.EQ), true));
		jep.addFunction("notIn", new ElementOf(new Comparative(Comparative.EQ), false));
		jep.addFunction("logb", new LogTwoArg());
		jep.addFunction("strictLogb", new LogTwoArg(true));
		jep.addFunction("rem", new Remainder(Remainder.Type.FLOOR));
		jep.addFunction("roundSF", new RoundSF());
		jep.addFunction("answer", new ConstantFunction(42.0));
		jep.addFunction("caseOr0", new Case(0.0));
	}

	private Object ev(String s) throws JepException {
		return jep.evaluate(jep.parse(s));
	}

	private void fails(String s) throws JepException {
		try {
			ev(s);
			fail(s);
		} catch (EvaluationException e) {
			// expected
		}
	}

	@Test
	public void extraFunctions() throws Exception {
		jep.addVariable("x", 2.0);
		// case compares its first argument with each key in turn and returns the value after the
		// first match. A trailing unpaired argument is the result when no key matches, so x + 1 =
		// 3 gives "other".
		assertEquals("two", ev("case(x, 1, \"one\", 2, \"two\", \"other\")"));
		assertEquals("other", ev("case(x + 1, 1, \"one\", 2, \"two\", \"other\")"));
		assertEquals("b", ev("switch(x, \"a\", \"b\", \"c\")"));
		assertEquals("d", ev("switchDefault(5, \"a\", \"b\", \"d\")"));
		assertEquals(true, ev("ElementOf(3, 1, 2, 3)"));
		assertEquals(false, ev("ElementOf(3, [1, 2])"));
		assertEquals(3.0, (Double) ev("logb(8, 2)"), 1e-12);
		// A floor remainder takes the sign of the divisor: -7 - 3*floor(-7/3) = -7 + 9 = 2.
		assertEquals(2.0, ev("rem(-7, 3)"));
		assertEquals(120.0, ev("roundSF(123.456, 2)"));
		assertEquals(42.0, ev("answer()"));
	}

	// ---- rules, branches and error paths

	@Test
	public void caseEvaluatesOnlyWhatItNeedsAndFailsWithoutAMatch() throws Exception {
		jep.addVariable("x", 1.0);
		assertEquals(10.0, ev("case(x, 1, 10, q, q)")); // q has no value
		fails("case(x, 2, 20, 3, 30)");
		assertEquals(0.0, ev("caseOr0(x, 2, 20)"));
	}

	@Test
	public void switchIndexesFromOne() throws Exception {
		assertEquals("a", ev("switch(1, \"a\", \"b\")"));
		fails("switch(0, \"a\", \"b\")");
		fails("switch(3, \"a\", \"b\")");
		fails("switch(1.5, \"a\", \"b\")");
		assertEquals("b", ev("switchDefault(2, \"a\", \"b\", \"d\")"));
		fails("switchDefault(0, \"a\", \"b\", \"d\")");
	}

	@Test
	public void notInNegatesAndListsAreSearched() throws Exception {
		assertEquals(true, ev("notIn(3, 1, 2)"));
		assertEquals(false, ev("notIn(2, [1, 2])"));
		assertEquals(true, ev("ElementOf(\"b\", \"a\", \"b\")"));
	}

	@Test
	public void twoArgumentLogOfNegativeValuesAndBases() throws Exception {
		Object c = ev("logb(-8, 2)");
		assertTrue(c instanceof Complex);
		assertEquals(3.0, ((Complex) c).re(), 1e-12);
		// log2(-8) = ln(8)/ln(2) + i*pi/ln(2), so the real part is 3 and the imaginary part is
		// pi/ln 2.
		assertEquals(Math.PI / Math.log(2), ((Complex) c).im(), 1e-12);
		assertTrue(((Double) ev("strictLogb(-8, 2)")).isNaN());
		try {
			ev("logb(8, -2)");
			fail();
		} catch (EvaluationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("must not be negative"));
		}
		fails("logb(\"a\", 2)");
	}

	@Test
	public void remainderKinds() throws Exception {
		double[][] cases = { { -7, 3 }, { 7, -3 } };
		// Each row gives the expected remainder for every Remainder.Type, indexed by ordinal,
		// first for -7 rem 3 and then for 7 rem -3.
		double[][] want = { { -1, 2, 2, -2, -3, -3 }, { 1, -2, 1, -2, -3, -2 } };
		for (int i = 0; i < 2; i++)
			for (Remainder.Type t : Remainder.Type.values())
				assertEquals(t + " " + i, want[i][t.ordinal()], new Remainder(t).evaluate(cases[i][0], cases[i][1]), 0);
	}

	@Test
	public void roundingToSignificantFigures() throws Exception {
		// With no figure count given, the double sum 0.30000000000000004 rounds back to 0.3.
		assertEquals(0.3, ev("roundSF(0.1 + 0.2)"));
		// 0.0012549 to three significant figures is 0.00125 because the next digit, 4, rounds
		// down.
		assertEquals(0.00125, ev("roundSF(0.0012549, 3)"));
		fails("roundSF(1, -1)");
		fails("roundSF(1, 1.5)");
		fails("roundSF(\"a\", 2)");
	}
}
