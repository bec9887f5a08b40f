/*
 * Checks that a default Jep parses and evaluates an assignment that uses implicit multiplication
 * and a built-in function, and that its variable table can be copied and then handed to a
 * component set.
 */
package com.brarovel.jep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The job: new Jep() parses and evaluates. */
public class JepTest {

	@Test
	public void newJepParsesAndEvaluates() throws Exception {
		Jep jep = new Jep();
		jep.addVariable("x", 3.0);
		jep.parse("y = 2x^2 + avg(1, 2, 3) - 1");
		// With x = 3, 2*3^2 = 18 and avg(1, 2, 3) = 2, so 18 + 2 - 1 = 19; the assignment also
		// stores 19 in y.
		assertEquals(19.0, jep.evaluate());
		assertEquals(19.0, jep.getVariableValue("y"));
		assertEquals(19.0, jep.evaluateD(), 0);
		assertEquals("y = 2.0 * x ^ 2.0 + avg(1.0, 2.0, 3.0) - 1.0", jep.rootNodeToString());
	}

	@Test
	public void aVariableTableCopiesAndJoinsAComponentSet() throws Exception {
		Jep jep = new Jep();
		jep.addVariable("x", 3.0);
		jep.addConstant("k", 2.0);
		VariableTable copy = new VariableTable(jep.getVariableTable());
		assertEquals(3.0, copy.getVariable("x").getValue());
		assertTrue(copy.getVariable("k").isConstant());
		assertSame(copy, new ComponentSet(new JepComponent[] { copy }).getVariableTable());
	}
}
