/*
 * Wraps the operator and function tables so that null operands give null results. The tests check
 * arithmetic, comparisons, three-valued logic, conditionals, assignment and Java-style operators
 * under that wrapping. The jep helper turns off the evaluator's trapping of null values so that
 * the variables n and m can hold null, and it adds isNull for testing results.
 */
package com.brarovel.jep.misc;

import static org.junit.Assert.*;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.LazyLogical;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.misc.functions.IsNull;
import com.brarovel.jep.misc.javaops.JavaOperatorTable;
import com.brarovel.jep.misc.nullwrapper.NullWrappedFunctionTable;
import com.brarovel.jep.misc.nullwrapper.NullWrappedOperatorTable;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedLazyLogical;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.FastEvaluator;
import com.brarovel.jep.standard.StandardComponents;
import com.brarovel.jep.standard.StandardOperatorTable2;
import org.junit.Test;

public class NullWrapperTest {

	private static Jep jep(OperatorTable2 root) throws JepException {
		Jep j = new Jep(new NullWrappedOperatorTable(root, true),
				new NullWrappedFunctionTable(StandardComponents.createDefaultFunctionTable()));
		((FastEvaluator) j.getEvaluator()).setTrapNullValues(false);
		j.addFunction("isNull", new IsNull());
		j.addVariable("n", null);
		j.addVariable("m", null);
		j.addVariable("x", 1.0);
		return j;
	}

	private final Jep jep;

	public NullWrapperTest() throws JepException {
		jep = jep(new StandardOperatorTable2());
	}

	private Object ev(String s) throws JepException {
		return jep.evaluate(jep.parse(s));
	}

	// ---- jobs

	@Test
	public void aNullOperandGivesNull() throws Exception {
		for (String s : new String[] { "n+1", "2*n-x", "-n", "abs(n)", "n > 1", "round(n, 2)", "avg(1, n)" })
			assertNull(s, ev(s));
		assertEquals(3.0, ev("x+2"));
	}

	@Test
	public void nullSafeEqualsComparesNulls() throws Exception {
		assertEquals(true, ev("n <=> m"));
		assertEquals(false, ev("n <=> x"));
		assertEquals(true, ev("x <=> 1"));
		// the other operand is worked out first: null+1 is null, and equals the null m
		assertEquals(true, ev("n + 1 <=> m"));
		assertEquals(false, ev("x + 1 <=> 1"));
	}

	// ---- rules, branches and error paths

	@Test
	public void logicalOperatorsAreThreeValued() throws Exception {
		// Logic follows three-valued rules: false && null is false and true || null is true
		// because the known side decides, and otherwise the result is null.
		assertEquals(false, ev("n && x < 0"));
		assertNull(ev("n && x > 0"));
		assertEquals(true, ev("n || x > 0"));
		assertNull(ev("n || x < 0"));
		assertNull(ev("x > 0 && n"));
		assertEquals(false, ev("x < 0 && n"));
	}

	@Test
	public void conditionalsGiveNullForANullConditionAndIsNullSeesNull() throws Exception {
		assertNull(ev("if(n, 1, 2)"));
		assertEquals(2.0, ev("if(x < 0, 1, 2)"));
		assertEquals(true, ev("isNull(n + 1)"));
		assertEquals(false, ev("isNull(x)"));
		assertEquals(true, ev("if(isNull(n), 1, 0) == 1"));
	}

	@Test
	public void assignmentStoresNull() throws Exception {
		// n * 2 is null and the assignment stores it; hasValidValue stays true, so a stored null
		// counts as a value.
		assertNull(ev("x = n * 2"));
		assertNull(jep.getVariableValue("x"));
		assertTrue(jep.getVariable("x").hasValidValue());
	}

	@Test
	public void javaOperatorsLeaveNullVariablesNull() throws Exception {
		Jep j = jep(new JavaOperatorTable());
		// Each operator gives null for a null operand and leaves n null, including the increment
		// and compound forms that write back.
		for (String s : new String[] { "n++", "--n", "n += 1", "n ? 1 : 2", "n & 1", "~n" }) {
			assertNull(s, j.evaluate(j.parse(s)));
			assertNull(s, j.getVariableValue("n"));
		}
		assertEquals(2.0, j.evaluate(j.parse("++x")));
		// x is 2 after the preceding ++x, so x <<= 2 shifts it to 8.
		assertEquals(8.0, j.evaluate(j.parse("x <<= 2")));
		assertEquals(true, j.evaluate(j.parse("n <=> m")));
	}

	/** A user function that evaluates its own argument. */
	static class Twice extends PostfixMathCommand implements CallbackEvaluationI {
		Twice() {
			super(1);
		}

		/**
		 * The function receives the node and not an evaluated value, so it evaluates the child
		 * through the evaluator and checks for null itself.
		 */
		public Object evaluate(Node node, Evaluator ev) throws EvaluationException {
			Object v = ev.eval(node.jjtGetChild(0));
			return v == null ? null : 2 * (Double) v;
		}
	}

	@Test
	public void callbackFunctionsAndLogicalFunctionsTakingNumbersAreKept() throws Exception {
		jep.addFunction("twice", new Twice());
		assertEquals(2.0, ev("twice(x)"));
		assertNull(ev("twice(n)"));
		jep.addFunction("and", new NullWrappedLazyLogical(LazyLogical.AND, true));
		// With LazyLogical.AND wrapped, numbers still act as truth values, so 1 and 2 both count
		// as true.
		assertEquals(true, ev("and(x, 2)"));
	}
}
