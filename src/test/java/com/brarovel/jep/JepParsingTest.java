/*
 * Tests Jep beyond single expressions. It checks the messages and positions of parse errors, the
 * switches for undeclared variables and implicit multiplication, and reading several statements in
 * turn. It also covers a serialized copy, other evaluators and a limit on the number of parse
 * calls. Each test builds its own Jep, and parseError asserts that parsing throws and returns the
 * exception for message checks.
 */
package com.brarovel.jep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.StandardEvaluator;
import com.brarovel.jep.walkers.PostfixEvaluator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/** Parse errors, several statements, serialization, other evaluators and the parse limit. */
public class JepParsingTest {

	private static ParseException parseError(Jep jep, String expr) {
		return assertThrows(ParseException.class, () -> jep.parse(expr));
	}

	@Test
	public void malformedExpressions() {
		Jep jep = new Jep();
		assertEquals("Error at line 1, column 5: Unrecognised function \"foo\"",
				parseError(jep, "1 + foo(2)").getMessage());
		// All errors of one parse are reported together, one per line, each with its own column.
		assertEquals("Error at line 1, column 1: Function abs requires 1 arguments, found 2"
				+ System.lineSeparator() + "Error at line 1, column 13: Function if cannot take 2 arguments",
				parseError(jep, "abs(1, 2) + if(1, 2)").getMessage());

		ParseException e = parseError(jep, "1 +\n  2 $");
		// An unknown character stops the lexer with its line and column: in "  2 $" the $ is at
		// column 5.
		assertEquals("Lexical error at line 2, column 5. Encountered: \"$\" (36), after: \"\"", e.getMessage());
		assertEquals(2, e.getLineNumber());
		assertEquals(5, e.getColumnNumber());
		assertEquals("Lexical error at line 1, column 8. Encountered the end of input after: \"\\\"ab\"",
				parseError(jep, "1 + \"ab").getMessage());

		e = parseError(jep, "(1 +\r\n 2))");
		assertEquals(2, e.getLineNumber());
		assertEquals(4, e.getColumnNumber());
	}

	@Test
	public void undeclaredVariablesAndImplicitMultiplication() throws Exception {
		Jep jep = new Jep();
		jep.addVariable("a", 1.0);
		jep.setAllowUndeclared(false);
		// With undeclared variables switched off, an unknown name fails at parse time, not at
		// evaluation.
		assertEquals("Error at line 1, column 5: Undefined variable b", parseError(jep, "a + b").getMessage());
		jep.parse("a + 1");
		assertEquals(2.0, jep.evaluate());

		jep.setImplicitMul(false);
		parseError(jep, "2a");
	}

	@Test
	public void severalStatements() throws Exception {
		Jep jep = new Jep();
		// Statements are split at ; and an empty one is skipped. A statement that fails to parse
		// throws, and the statements after it can still be read; variables set by earlier
		// statements stay set, so d gives 2 + 6 = 8.
		jep.initMultiParse("a = 2; ; b = a * 3;\n 1 + ; c = foo(1); d = a + b");
		assertEquals(2.0, jep.evaluate(jep.continueParsing()));
		assertEquals(6.0, jep.evaluate(jep.continueParsing()));
		assertEquals(2, assertThrows(ParseException.class, jep::continueParsing).getLineNumber());
		assertEquals(12, assertThrows(ParseException.class, jep::continueParsing).getColumnNumber());
		Node d = jep.continueParsing();
		assertEquals("d = a + b", jep.toString(d));
		assertEquals(8.0, jep.evaluate(d));
		// null marks the end of the input.
		assertNull(jep.continueParsing());

		// parse reads the first statement; continueParsing goes on with the rest
		jep.parse("1; 2");
		assertEquals(2.0, jep.evaluate(jep.continueParsing()));
		// evaluate with no argument still walks the tree from parse, which is 1, not the statement
		// just continued.
		assertEquals(1.0, jep.evaluate());
	}

	@Test
	public void evaluationErrorsOfTheFacade() throws Exception {
		Jep jep = new Jep();
		// Before any parse, evaluate returns null, and evaluateD cannot convert that.
		assertNull(jep.evaluate());
		EvaluationException e = assertThrows(EvaluationException.class, jep::evaluateD);
		assertEquals("The result null could not be converted to a double", e.getMessage());
		jep.parse("[1, 2]");
		e = assertThrows(EvaluationException.class, jep::evaluateD);
		assertEquals("The result [1.0, 2.0] could not be converted to a double", e.getMessage());
		jep.parse("1 < 2");
		// A boolean true converts to 1.0.
		assertEquals(1.0, jep.evaluateD(), 0);
		// a failed parse keeps the previous tree
		parseError(jep, "1 +");
		assertEquals(true, jep.evaluate());
	}

	@Test
	public void survivesSerialization() throws Exception {
		Jep jep = new Jep();
		jep.addVariable("x", 2.0);
		jep.addStandardConstants();
		jep.setAllowAssignment(false);
		jep.parse("x * pi");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The copy keeps the variables, the constants and the assignment switch, but not the
		// parsed tree.
		new ObjectOutputStream(bytes).writeObject(jep);
		Jep copy = (Jep) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertNull(copy.evaluate());
		parseError(copy, "x = 1");
		copy.parse("x * pi + [1, 2][2] + avg(1, 3)");
		assertEquals(2 * Math.PI + 4, copy.evaluateD(), 1e-15);
		copy.setAllowAssignment(true);
		copy.parse("x = 5");
		copy.evaluate();
		assertEquals(5.0, copy.getVariableValue("x"));
		// Changing x in the copy leaves the original's x at 2.
		assertEquals(2.0, jep.getVariableValue("x"));
		assertEquals("x = 5.0", copy.rootNodeToString());
	}

	@Test
	public void otherEvaluators() throws Exception {
		for (Evaluator ev : new Evaluator[] { new StandardEvaluator(), new PostfixEvaluator() }) {
			Jep jep = new Jep(ev);
			jep.addVariable("x", 3.0);
			// Traced with x = 3: the condition holds, avg(3, [1, 2]) = 2, [1, 2][2] = 2 and
			// round(2.5) = 3, so y = 7.
			jep.parse("y = if(x > 2 && 1, avg(x, [1, 2]), 1 / 0) + [1, 2][2] + round(2.5)");
			assertEquals(ev.getClass().getSimpleName(), 7.0, jep.evaluate());
			assertEquals(7.0, jep.getVariableValue("y"));
			// Switching the evaluator keeps the parsed tree, so the result is again 7.
			jep.setComponent(new com.brarovel.jep.standard.FastEvaluator());
			assertEquals(7.0, jep.evaluate());
		}
		Jep jep = new Jep(new PostfixEvaluator());
		jep.parse("q + 1");
		EvaluationException e = assertThrows(EvaluationException.class, jep::evaluate);
		assertEquals("Could not evaluate q: no value set for the variable", e.getMessage());
	}

	@Test
	public void the52ndParseThrows() throws Exception {
		Jep jep = new Jep();
		for (int i = 1; i <= 50; i++)
			jep.parse("1");
		// The 50 single parses and this statement come before the limit. The next parse, the 52nd
		// call, throws, and so does continueParsing after it.
		jep.initMultiParse("2");
		assertEquals("2.0", jep.toString(jep.continueParsing()));
		ParseException e = parseError(jep, "3");
		assertEquals("Trial version limitation: Number of parse calls exceeded", e.getMessage());
		assertThrows(ParseException.class, jep::continueParsing);
		// The failed calls leave the last successfully parsed tree, 1, in place.
		assertEquals(1.0, jep.evaluate());
	}
}
