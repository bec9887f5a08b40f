/*
 * Tests the default Jep from start to finish. Each case parses a text, evaluates it and compares
 * the value, the exception type or the exception message. The jep helper builds a fresh instance
 * with a real, a complex, a vector and a matrix variable, so the cases share no state. The
 * assignment and printing tests keep one instance so they can check variables and output
 * afterwards.
 */
package com.brarovel.jep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.If;
import com.brarovel.jep.standard.Complex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** Operators, functions and values through new Jep(). */
public class JepExpressionTest {

	/** A fresh Jep for each expression, with x = 3, z = 1+2i, v = [1, 2, 3], m = [[1, 2], [3, 4]]. */
	private static Jep jep() throws JepException {
		Jep jep = new Jep();
		jep.addVariable("x", 3.0);
		// Two doubles make a complex value, real part 1 and imaginary part 2, as re(z) and z * z
		// below show.
		jep.addVariable("z", 1.0, 2.0);
		jep.addVariable("v", vec(1.0, 2.0, 3.0));
		// Nested vectors act as a matrix with indices from 1: m[2][1] is row 2, column 1, which is
		// 3.
		jep.addVariable("m", vec(vec(1.0, 2.0), vec(3.0, 4.0)));
		return jep;
	}

	private static Object eval(String expr) throws JepException {
		Jep jep = jep();
		jep.parse(expr);
		return jep.evaluate();
	}

	private static Vector<Object> vec(Object... elements) {
		return new Vector<Object>(Arrays.asList(elements));
	}

	@Test
	public void precedenceAndBinding() throws Exception {
		assertEquals(14.0, eval("2 + 3 * 4"));
		assertEquals(3.0, eval("10 - 4 - 3"));
		// Power binds to the right: 3 ^ 2 = 9 first, then 2 ^ 9 = 512.
		assertEquals(512.0, eval("2 ^ 3 ^ 2"));
		// Power binds tighter than unary minus, so this is -(2 ^ 2).
		assertEquals(-4.0, eval("-2 ^ 2"));
		assertEquals(0.5, eval("2 ^ -1"));
		// Traced: 3 ^ 2 = 9, negated to -9, times 2 gives -18.
		assertEquals(-18.0, eval("2 * -3 ^ 2"));
		// implicit multiplication: looser than power, tighter than add
		assertEquals(19.0, eval("1 + 2x^2"));
		assertEquals(8.0, eval("2(x + 1)"));
		// Unary minus applies first and % keeps the sign of the dividend: -7 % 4 is -3, and adding
		// 4 gives 1.
		assertEquals(1.0, eval("-7 % 4 + 4"));
	}

	@Test
	public void comparisonAndLogic() throws Exception {
		assertEquals(true, eval("2 < 3 && 3 > 2 && 2 <= 2 && 2 >= 2 && 2 != 3 && 1 + 1 == 2"));
		assertEquals(false, eval("2 < 2 || 2 > 2 || 3 <= 2 || 2 >= 3 || 2 != 2 || 1 == 2"));
		// && binds tighter than ||, so this is 1 || (0 && 0).
		assertEquals(true, eval("1 || 0 && 0"));
		assertEquals(true, eval("!0"));
		// Left binding: x == 3 gives true, and true == 1 holds.
		assertEquals(true, eval("x == 3 == 1"));
		// the second operand is not evaluated when the first decides
		assertEquals(false, eval("0 && undefined"));
		assertEquals(true, eval("1 || undefined"));
		// A string operand of && is rejected with an exception.
		assertThrows(IllegalParameterException.class, () -> eval("1 && \"a\""));
	}

	@Test
	public void assignment() throws Exception {
		Jep jep = jep();
		// Assignment binds to the right, so b gets 4 first and a then gets the value of that
		// assignment, also 4.
		jep.parse("a = b = x + 1");
		assertEquals(4.0, jep.evaluate());
		assertEquals(4.0, jep.getVariableValue("a"));
		assertEquals(4.0, jep.getVariableValue("b"));

		// Assigning to an element changes the vector held by v; index 2 is the second element.
		jep.parse("v[2] = 9");
		assertEquals(9.0, jep.evaluate());
		assertEquals(vec(1.0, 9.0, 3.0), jep.getVariableValue("v"));
		jep.parse("m[2][1] = 0");
		jep.evaluate();
		assertEquals(vec(vec(1.0, 2.0), vec(0.0, 4.0)), jep.getVariableValue("m"));

		// A constant cannot be assigned: the text parses but fails at evaluation. A left side that
		// is not a variable fails the same way.
		jep.addConstant("k", 5.0);
		jep.parse("k = 1");
		EvaluationException e = assertThrows(EvaluationException.class, jep::evaluate);
		assertEquals("=: attempt to set the value of the constant k", e.getMessage());
		jep.parse("x + 1 = 2");
		assertThrows(EvaluationException.class, jep::evaluate);

		// With assignment switched off, = is rejected already at parse time.
		jep.setAllowAssignment(false);
		assertThrows(ParseException.class, () -> jep.parse("a = 1"));
		jep.setAllowAssignment(true);
		jep.parse("a = 1");
		assertEquals(1.0, jep.evaluate());
	}

	@Test
	public void variablesAndConstants() throws Exception {
		Jep jep = new Jep();
		assertEquals(true, jep.addStandardConstants());
		jep.addConstant("k", 2.0);
		// setVariable on a constant returns null and leaves its value at 2.
		assertEquals(null, jep.setVariable("k", 3.0));
		assertEquals(2.0, jep.getVariableValue("k"));
		// addStandardConstants made pi a constant, so adding a variable with that name throws.
		assertThrows(JepException.class, () -> jep.addVariable("pi", 3.0));
		jep.setVariable("y", 0.5);
		jep.parse("k * pi * y + e");
		// k * pi * y = 2 * pi * 0.5 = pi, then e is added.
		assertEquals(Math.PI + Math.E, jep.evaluateD(), 1e-15);
		assertEquals(null, jep.getVariableValue("nothing"));

		// A variable declared without a value parses but fails when evaluated.
		jep.addVariable("u");
		jep.parse("u + 1");
		EvaluationException e = assertThrows(EvaluationException.class, jep::evaluate);
		assertEquals("Could not evaluate u: no value set for the variable", e.getMessage());
	}

	@Test
	public void defaultFunctions() throws Exception {
		assertEquals(Math.sqrt(5), eval("abs(z)"));
		// acosh of a value below 1 is complex, here i times pi/2.
		assertEquals(new Complex(0, Math.PI / 2), eval("acosh(0)"));
		assertEquals(Math.PI, eval("arg(-2)"));
		assertEquals(2.5, eval("avg(1, [2, 3], 4)"));
		assertEquals("y", eval("if(x > 2, \"y\", \"n\")"));
		// With four arguments, a condition of 0 picks the fourth; the next case shows that a
		// negative condition picks the third.
		assertEquals(3.0, eval("if(0, 1, 2, 3)"));
		assertEquals(2.0, eval("if(-1, 1, 2, 3)"));
		assertEquals(3.0, eval("log(1000)"));
		assertEquals(1.0, eval("re(z)"));
		// rint rounds half to even, so 2.5 becomes 2, while round rounds half up, so 2.5 becomes 3
		// and -2.5 becomes -2.
		assertEquals(2.0, eval("rint(2.5)"));
		assertEquals(3.0, eval("round(2.5)"));
		assertEquals(-2.0, eval("round(-2.5)"));
		assertEquals(2.57, eval("round(2.567, 2)"));
		// A negative digit count rounds to the left of the point: 1234 goes to the nearest
		// hundred.
		assertEquals(1200.0, eval("round(1234, -2)"));
		assertEquals(-1.0, eval("signum(-x)"));
		// the two-argument form with a default false value
		Jep jep = jep();
		jep.addFunction("iff", new If(0.0));
		jep.parse("iff(x < 2, 1)");
		// x < 2 is false for x = 3, so the default 0.0 given to If is returned.
		assertEquals(0.0, jep.evaluate());
	}

	@Test
	public void stringsListsAndComplex() throws Exception {
		// The escapes \t and \" in the literals become a tab and a quote, and + concatenates the
		// two strings.
		assertEquals("a\tb\"c", eval("\"a\\tb\" + \"\\\"c\""));
		// Strings compare in lexicographic order, so "ab" comes before "b".
		assertEquals(true, eval("\"ab\" < \"b\" && \"ab\" == \"a\" + \"b\""));

		assertEquals(vec(), eval("[]"));
		assertEquals(vec(4.0, 6.0), eval("[1, 2] + [3, 4]"));
		assertEquals(vec(2.0, 4.0), eval("2 * [1, 2]"));
		// Dot product: 1*3 + 2*4 = 11.
		assertEquals(11.0, eval("[1, 2] . [3, 4]"));
		// Cross product of the x and y unit vectors gives the z unit vector.
		assertEquals(vec(0.0, 0.0, 1.0), eval("[1, 0, 0] ^^ [0, 1, 0]"));
		assertEquals(2.0, eval("v[2]"));
		assertEquals(3.0, eval("m[2][1]"));
		// An index written as a vector, [2], selects the whole second row.
		assertEquals(vec(3.0, 4.0), eval("m[[2]]"));

		assertEquals(new Complex(-3, 4), eval("z * z"));
		// (1+2i)^2 = 1 + 4i - 4 = -3 + 4i, the same as z * z.
		assertEquals(new Complex(-3, 4), eval("z ^ 2"));
		// 1/(1+2i) = (1-2i)/5 = 0.2 - 0.4i.
		assertEquals(new Complex(0.2, -0.4), eval("1 / z"));
		// A negative base with a fractional power gives a complex result, 2i up to rounding.
		Complex root = (Complex) eval("(-4) ^ 0.5");
		assertEquals(0.0, root.re(), 1e-15);
		assertEquals(2.0, root.im(), 1e-15);
		// Complex equality allows a small tolerance, so a difference of 1e-9 still counts as
		// equal.
		assertEquals(true, eval("z == z + 1e-9"));
	}

	@Test
	public void evaluationErrors() throws Exception {
		EvaluationException e = assertThrows(EvaluationException.class, () -> eval("v[4]"));
		assertEquals("Index 4 is out of range", e.getMessage());
		// the index is argument 1 (counting from 0) of element access, with one index or two
		IllegalParameterException ip = assertThrows(IllegalParameterException.class, () -> eval("v[1.5]"));
		assertEquals(1, ip.getArgumentNumber());
		ip = assertThrows(IllegalParameterException.class, () -> eval("m[1.5][1]"));
		assertEquals(1, ip.getArgumentNumber());
		// Ordering comparisons fail on complex numbers, while == works on them.
		e = assertThrows(EvaluationException.class, () -> eval("z < 1"));
		assertEquals("< is not defined for complex numbers", e.getMessage());
		e = assertThrows(EvaluationException.class, () -> eval("[1, 2] . [1]"));
		assertEquals(".: the dimensions of the vectors do not match (2 and 1)", e.getMessage());
		assertThrows(IllegalParameterException.class, () -> eval("\"a\" * 2"));
		// The average of an empty list is an evaluation error.
		assertThrows(EvaluationException.class, () -> eval("avg([])"));
	}

	@Test
	public void printing() throws Exception {
		Jep jep = new Jep();
		jep.parse("(a - b) - (c - d) + (e ^ f) ^ g ^ h");
		// Brackets are kept only where binding needs them. Left-binding - drops them on its left
		// operand and keeps them on its right, and right-binding ^ does the reverse.
		assertEquals("a - b - (c - d) + (e ^ f) ^ g ^ h", jep.rootNodeToString());
		jep.parse("-(x^2) + (-x)^2 - 2^-x - -(-x)");
		// Numbers print as doubles. -x ^ 2 means -(x ^ 2), because ^ binds tighter than unary
		// minus.
		assertEquals("-x ^ 2.0 + (-x) ^ 2.0 - 2.0 ^ (-x) - -(-x)", jep.rootNodeToString());
		jep.parse("!(a && b) || c == (d < e)");
		// < binds tighter than ==, so the brackets around d < e are dropped.
		assertEquals("!(a && b) || c == d < e", jep.rootNodeToString());
		jep.parse("\"q\\\"t\" + (a + b)[1][2] + [a, -b]");
		// Element indices print as doubles, and indexing a bracketed sum keeps its brackets.
		assertEquals("\"q\\\"t\" + (a + b)[1.0][2.0] + [a, -b]", jep.rootNodeToString());

		jep.parse("x = (y = 2) + 1");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// print writes to System.out, so the output is captured. The finally block restores
		// System.out even if print throws.
		System.setOut(new PrintStream(out, true));
		try {
			jep.print();
		} finally {
			System.setOut(stdout);
		}
		// The inner assignment keeps its brackets because + binds tighter than =.
		assertEquals("x = (y = 2.0) + 1.0", out.toString());
	}
}
