/*
 * Binds expression names to public fields of a Java object graph through a mapper that splits
 * names on dots. Evaluation reads those fields and writes assignments back into them, and names
 * the mapper cannot resolve fall back to ordinary variables. The constructor registers the root
 * object under acc before it builds the Jep with the bound-variable factory, so all tests in an
 * instance share one Account.
 */
package com.brarovel.jep.misc;

import static org.junit.Assert.*;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.misc.boundvariable.*;
import org.junit.Test;

public class BoundVariableTest {
	public static class Owner {
		public double age = 30;
		public final double id = 7;
	}

	public static class Account {
		public double balance = 10;
		public int count = 2;
		public Owner owner = new Owner();
	}

	private final Account acc = new Account();
	private final Jep jep;

	public BoundVariableTest() {
		ChainedObjectVariableBindingMapper m = new ChainedObjectVariableBindingMapper("\\.");
		m.put("acc", acc);
		jep = new Jep(new BoundVariableFactory(m));
	}

	private Object ev(String s) throws JepException {
		return jep.evaluate(jep.parse(s));
	}

	@Test
	public void expressionsReadAndWriteFieldsOfAnObject() throws Exception {
		// balance 10 * 2 + count 2 gives 22, and the assignment writes that value into the balance
		// field.
		assertEquals(22.0, ev("acc.balance = acc.balance * 2 + acc.count"));
		assertEquals(22.0, acc.balance, 0);
		acc.count = 5;
		assertEquals(6.0, ev("acc.count + 1"));
		assertEquals(31.0, ev("acc.owner.age = acc.owner.age + 1"));
		assertEquals(31.0, acc.owner.age, 0);
	}

	// ---- rules, branches and error paths

	@Test
	public void namesTheMapperCannotBindAreOrdinaryVariables() throws Exception {
		jep.parse("z + acc.nothing + other.x + acc.owner.nothing.x + acc.owner");
		for (String n : new String[] { "z", "acc.nothing", "other.x", "acc.owner.nothing.x" })
			assertFalse(n, jep.getVariable(n) instanceof BoundVariable);
		// acc.owner stops on an object field, and the variable's value is the Owner instance
		// itself.
		assertTrue(jep.getVariable("acc.owner").getValue() instanceof Owner);
	}

	@Test
	public void wholeNumbersAreStoredInIntFieldsAndFractionsRefused() throws Exception {
		ev("acc.count = 7");
		assertEquals(7, acc.count);
		try {
			// 2.5 cannot go into the int field, so the assignment throws and count keeps 7; the
			// final id field likewise refuses the write.
			ev("acc.count = 2.5");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(7, acc.count);
		}
		try {
			ev("acc.owner.id = 1");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(7.0, acc.owner.id, 0);
		}
	}

	@Test
	public void aBoundConstantIsNotWritten() throws Exception {
		jep.parse("acc.balance");
		// The preceding parse creates the variable, so it exists when it is marked constant.
		jep.getVariable("acc.balance").setIsConstant(true);
		try {
			ev("acc.balance = 1");
			fail();
		} catch (EvaluationException e) {
			assertEquals(10.0, acc.balance, 0);
		}
	}

	@Test
	public void aBindingGivenAsValueMakesABoundVariable() throws Exception {
		Owner o = new Owner();
		jep.addVariable("age", new FieldVariableBinding(o, "age"));
		assertTrue(jep.getVariable("age") instanceof BoundVariable);
		assertEquals("age: 30.0", jep.getVariable("age").toString());
		ev("age = 40");
		assertEquals(40.0, o.age, 0);
		jep.addVariable("w", 3.0);
		assertFalse(jep.getVariable("w") instanceof BoundVariable);
	}

	@Test(expected = IllegalArgumentException.class)
	public void aFieldBindingNeedsAPublicField() {
		new FieldVariableBinding(new Owner(), "missing");
	}
}
