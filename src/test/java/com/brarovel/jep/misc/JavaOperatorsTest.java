/*
 * Parses and evaluates expressions with a Jep whose operator table adds Java's increment,
 * decrement, compound assignment, ternary and bitwise operators. A second table adds only the
 * bitwise operators, with chosen power and xor symbols. The checks cover results, the value left
 * in each variable, precedence and grouping, result types for Integer and Long operands, and the
 * errors for non-whole or non-numeric operands, constants and non-variable targets. The last test
 * also confirms that a default Jep still rejects these operators.
 */
package com.brarovel.jep.misc;

import static org.junit.Assert.*;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.misc.bitwise.BitwiseOperatorTable;
import com.brarovel.jep.misc.javaops.JavaOperatorTable;
import org.junit.Test;

/** The Java operators and the bitwise operators through the standard parser. */
public class JavaOperatorsTest {
	private final Jep jep = new Jep(new JavaOperatorTable());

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

	// ---- jobs

	@Test
	public void incrementsAndDecrementsBeforeAndAfter() throws Exception {
		jep.addVariable("x", 5.0);
		// Postfix returns the old value and prefix returns the new one, so x goes 5, 6, 7, 6, 5
		// across the four calls.
		assertEquals(5.0, ev("x++"));
		assertEquals(7.0, ev("++x"));
		assertEquals(7.0, ev("x--"));
		assertEquals(5.0, ev("--x"));
		assertEquals(5.0, jep.getVariableValue("x"));
	}

	@Test
	public void compoundAssignments() throws Exception {
		String[] ops = { "+= 3", "-= 1", "*= 2", "/= 4", "%= 2", "|= 6", "&= 3", "^= 7", "<<= 3", ">>= 1", ">>>= 2" };
		double[] want = { 8, 7, 14, 3.5, 1.5, 7, 3, 4, 32, 16, 4 };
		jep.addVariable("x", 5.0);
		for (int i = 0; i < ops.length; i++) {
			// The arithmetic steps leave x at 1.5, which bitwise operators refuse, so x is reset
			// to 1 before |= 6 gives 7.
			if (i == 5)
				jep.addVariable("x", 1.0); // bitwise ops need whole numbers
			assertEquals(ops[i], want[i], ev("x " + ops[i]));
			assertEquals(want[i], jep.getVariableValue("x"));
		}
	}

	@Test
	public void ternaryConditional() throws Exception {
		jep.addVariable("x", 2.0);
		assertEquals(10.0, ev("x > 1 ? 10 : 20"));
		assertEquals(20.0, ev("x > 3 ? 10 : 20"));
	}

	@Test
	public void bitwiseOperators() throws Exception {
		Jep b = new Jep(new BitwiseOperatorTable("**", "^"));
		// This table uses ** for power and ^ for xor. -1 >>> 60 shifts the 64-bit pattern of -1
		// and leaves its low four bits, 15.
		String[] in = { "12 & 10", "12 | 3", "12 ^ 10", "~5", "1 << 4", "-16 >> 2", "-1 >>> 60", "2 ** 3" };
		double[] want = { 8, 15, 6, -6, 16, -4, 15, 8 };
		for (int i = 0; i < in.length; i++)
			assertEquals(in[i], want[i], b.evaluate(b.parse(in[i])));
	}

	// ---- rules, branches and error paths

	@Test
	public void ternaryGroupsRightAndBindsLooserThanOrTighterThanAssignment() throws Exception {
		assertEquals(3.0, ev("0 ? 1 : 0 ? 2 : 3"));
		assertEquals(1.0, ev("1 ? 1 : 0 ? 2 : 3"));
		// || binds tighter than ?: and ?: tighter than =, so y gets (0 || 1) ? 5 : 6, which is 5.
		assertEquals(5.0, ev("y = 0 || 1 ? 5 : 6"));
		assertEquals(5.0, jep.getVariableValue("y"));
		assertEquals(4.0, ev("0 ? 2 : 3 + 1"));
	}

	@Test
	public void ternaryErrors() throws Exception {
		fails("\"s\" ? 1 : 2");
		try {
			jep.parse("1 ? 2");
			fail();
		} catch (ParseException e) {
			// expected
		}
	}

	@Test
	public void incrementNeedsAVariableHoldingANumberThatMayChange() throws Exception {
		jep.addConstant("c", 1.0);
		jep.addVariable("s", "text");
		jep.addVariable("x", 1.0);
		fails("(x+1)++");
		fails("++c");
		fails("s--");
		assertEquals(1.0, jep.getVariableValue("c"));
	}

	@Test
	public void postfixBindsTighterThanPrefixMinusAndPowerIsStarStar() throws Exception {
		jep.addVariable("x", 2.0);
		// This parses as -(x++): the old value 2 is negated and x becomes 3.
		assertEquals(-2.0, ev("-x++"));
		assertEquals(3.0, jep.getVariableValue("x"));
		assertEquals(5.0, ev("6 ^ 3")); // xor in this table
		assertEquals(-8.0, ev("-2 ** 3"));
	}

	@Test
	public void compoundAssignmentRejectsConstantsAndNonVariables() throws Exception {
		jep.addConstant("c", 1.0);
		fails("c += 1");
		fails("(c) + 1 += 2");
	}

	@Test
	public void bitwisePrecedenceFollowsJava() throws Exception {
		// & before ^ before |, all looser than + and comparison, shifts between + and <
		assertEquals(4.0, ev("5 ^ 1 & 3"));
		// 1 ^ 3 is 2 and 5 | 2 is 7; grouping from the left, (5 | 1) ^ 3, would give 6.
		assertEquals(7.0, ev("5 | 1 ^ 3"));
		assertEquals(3.0, ev("1 + 2 & 3"));
		assertEquals(8.0, ev("1 << 2 + 1"));
		assertEquals(true, ev("1 << 2 > 3"));
	}

	@Test
	public void bitwiseResultTypesFollowTheOperands() throws Exception {
		// numbers written in the expression are Doubles; Integers and Longs come from variables
		jep.addVariable("i", (Object) (-8));
		jep.addVariable("k", (Object) 1);
		jep.addVariable("l", (Object) (-8L));
		// -8 as an int shifted right unsigned by 1 gives 2147483644, so the shift stays 32-bit
		// when both operands are Integers; a Long mixed with an Integer gives a Long.
		assertEquals(2147483644, ev("i >>> k"));
		assertEquals(-4, ev("i >> k"));
		assertEquals(-16, ev("i << k"));
		assertEquals(7, ev("~i"));
		assertEquals(Long.MAX_VALUE - 3, ev("l >>> k"));
		assertEquals(-8L, ev("l & i"));
		assertEquals(-4.0, ev("i >> 1"));
	}

	@Test
	public void bitwiseOperandsMustBeWholeNumbers() throws Exception {
		fails("1.5 & 1");
		fails("1 | \"a\"");
		fails("~0.5");
		fails("1 << 0.5");
	}

	@Test
	public void nameSymbolsAreOperatorsAndStandardTableIsUnchanged() throws Exception {
		Jep b = new Jep(new BitwiseOperatorTable("^", "XOR"));
		// The word symbol XOR acts as an operator, while XORx is still read as one identifier.
		assertEquals(5.0, b.evaluate(b.parse("6 XOR 3")));
		assertEquals(8.0, b.evaluate(b.parse("2^3")));
		b.addVariable("XORx", 1.0);
		assertEquals(2.0, b.evaluate(b.parse("XORx+1")));
		Jep s = new Jep();
		for (String bad : new String[] { "1 & 2", "x++", "1 ? 2 : 3" })
			try {
				s.parse(bad);
				fail(bad);
			} catch (ParseException e) {
				// expected
			}
	}
}
