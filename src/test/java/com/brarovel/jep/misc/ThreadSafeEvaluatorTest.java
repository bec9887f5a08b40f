/*
 * Checks that a tree parsed by one Jep can be evaluated by other Jeps built on
 * ThreadSafeEvaluator, each of which reads and writes its own variables. threadSafeJep wires the
 * assign and element-access operators to ThreadSafeAssign and ThreadSafeEle, so writes also go to
 * the evaluating Jep. The first test evaluates one shared node from four pool threads. The second
 * shows that assignments land only in the evaluating Jep. The third shows that the evaluator's
 * null and NaN traps apply to those values.
 */
package com.brarovel.jep.misc;

import static org.junit.Assert.*;

import com.brarovel.jep.Jep;
import com.brarovel.jep.misc.threadsafeeval.ThreadSafeAssign;
import com.brarovel.jep.misc.threadsafeeval.ThreadSafeEle;
import com.brarovel.jep.misc.threadsafeeval.ThreadSafeEvaluator;
import com.brarovel.jep.parser.Node;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import java.util.List;
import java.util.concurrent.*;
import org.junit.Test;

public class ThreadSafeEvaluatorTest {

	/** A Jep whose assignment and element access use the evaluator's own variables. */
	private static Jep threadSafeJep() {
		Jep j = new Jep(new ThreadSafeEvaluator());
		// With ThreadSafeAssign, "z = ..." and "v[i] = ..." write into the table of the Jep that
		// evaluates the node. The second test asserts this against the Jep that parsed it.
		j.getOperatorTable().getAssign().setPFMC(new ThreadSafeAssign());
		j.getOperatorTable().getEle().setPFMC(new ThreadSafeEle());
		return j;
	}

	@Test
	public void oneTreeIsEvaluatedFromSeveralThreadsWithTheirOwnValues() throws Exception {
		Jep shared = threadSafeJep();
		// Parsed once, this node is the only thing the four workers share; each worker evaluates
		// it with its own Jep.
		Node n = shared.parse("x*2 + v[2]");
		ExecutorService pool = Executors.newFixedThreadPool(4);
		try {
			List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
			for (int t = 0; t < 4; t++) {
				// The thread index, copied to a final local for the lambda, is that thread's base
				// value of x.
				final double x = t;
				results.add(pool.submit(() -> {
					Jep mine = threadSafeJep();
					// Element access is 1-based, so v[2] reads this second element, 100·x.
					mine.addVariable("v", new Vector<Object>(Arrays.asList(0.0, 100.0 * x)));
					for (int i = 0; i < 2000; i++) {
						mine.addVariable("x", x + i);
						// Thread 2 at i = 5 has x = 7, so it expects 2·7 + 200 = 214.0. A value
						// taken from another thread's table would miss that number and return
						// false.
						if (!Double.valueOf(2 * (x + i) + 100 * x).equals(mine.evaluate(n)))
							return false;
					}
					return true;
				}));
			}
			// A worker returning false fails here. So does a timeout after 60 s, or an exception
			// inside a worker, which get rethrows.
			for (Future<Boolean> f : results)
				assertTrue(f.get(60, TimeUnit.SECONDS));
		} finally {
			// shutdownNow in finally stops the workers even when an assertion above fails.
			pool.shutdownNow();
		}
	}

	@Test
	public void assignmentWritesTheEvaluatorsOwnTableOnly() throws Exception {
		Jep shared = threadSafeJep();
		Node n = shared.parse("z = x + 1");
		Jep mine = threadSafeJep();
		mine.addVariable("x", 4.0);
		// Evaluated by mine with x = 4, so z = 4 + 1 = 5.
		assertEquals(5.0, mine.evaluate(n));
		assertEquals(5.0, mine.getVariableValue("z"));
		assertNull(shared.getVariableValue("z"));
		mine.addVariable("v", new Vector<Object>(Arrays.asList(1.0, 2.0)));
		shared.addVariable("v", new Vector<Object>(Arrays.asList(1.0, 2.0)));
		// Sets the second element of mine's v to mine's x (4). shared's list, built separately,
		// keeps [1, 2].
		mine.evaluate(shared.parse("v[2] = x"));
		assertEquals(Arrays.asList(1.0, 4.0), mine.getVariableValue("v"));
		assertEquals(Arrays.asList(1.0, 2.0), shared.getVariableValue("v"));
		shared.addVariable("x", 1.0);
		// The same node, evaluated by shared with x = 1, gives 2 and writes shared's own z. mine's
		// z stays 5.
		assertEquals(2.0, shared.evaluate(n));
		assertEquals(5.0, mine.getVariableValue("z"));
	}

	@Test
	public void trapsOfTheEvaluatorApplyToTheOwnValues() throws Exception {
		Jep mine = threadSafeJep();
		Node n = threadSafeJep().parse("x + 1");
		mine.addVariable("x", null);
		try {
			mine.evaluate(n);
			fail();
		} catch (com.brarovel.jep.EvaluationException e) {
			// null values are trapped by default
		}
		// The cast holds because threadSafeJep builds the Jep with a ThreadSafeEvaluator
		// component.
		ThreadSafeEvaluator ev = (ThreadSafeEvaluator) mine.getEvaluator();
		// Once NaN trapping is on, a NaN variable value makes evaluation throw EvaluationException
		// instead of giving NaN.
		ev.setTrapNaN(true);
		mine.addVariable("x", Double.NaN);
		try {
			mine.evaluate(n);
			fail();
		} catch (com.brarovel.jep.EvaluationException e) {
			// expected
		}
	}
}
