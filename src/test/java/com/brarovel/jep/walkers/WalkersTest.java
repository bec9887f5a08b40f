/*
 * Exercises the tree walkers and visitors on trees parsed by the jep field: prefix dumping, deep
 * copy, substitution, consolidation of associative operators, serialization, tree analysis,
 * postfix walking and postfix evaluation. Most tests transform or inspect a parsed tree and then
 * compare jep.toString output or evaluate both trees with the same variables. JUnit 4 builds a new
 * instance for each test, so each test gets a fresh Jep, and variables added in one test stay
 * until that test ends.
 */
package com.brarovel.jep.walkers;

import static org.junit.Assert.*;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.parser.*;
import com.brarovel.jep.standard.Complex;

import java.io.*;
import java.util.Arrays;
import org.junit.Test;

public class WalkersTest {
	private final Jep jep = new Jep();

	/**
	 * Adds or overwrites x before each evaluation, so two calls with the same x compare like for
	 * like.
	 */
	private Object eval(Node n, double x) throws JepException {
		jep.addVariable("x", x);
		return jep.evaluate(n);
	}

	/** Records the nodes a walker visits, with their depths. */
	static class Recorder extends PostfixTreeWalker {
		final StringBuilder sb = new StringBuilder();
		/**
		 * Nodes with no name, such as constants, are recorded by value. For example, "a+b*c" gives
		 * "a2 b3 c3 *2 +1" with the root at depth 1.
		 */
		void add(Node n, int depth) { sb.append(n.getName() == null ? n.getValue() : n.getName()).append(depth).append(' '); }
		protected void visit(ASTConstant n, int c, int d) { add(n, d); }
		protected void visit(ASTFunNode n, int c, int d) { add(n, d); }
		protected void visit(ASTOpNode n, int c, int d) { add(n, d); }
		protected void visit(ASTVarNode n, int c, int d) { add(n, d); }
		/**
		 * walk visits children before their parent. Trimming drops the last separator space.
		 */
		String walkIt(Node n) throws JepException { walk(n); return sb.toString().trim(); }
	}

	// ---- jobs

	@Test
	public void dumpsTheTreeWalkingItPrefix() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The dump puts each node on its own line, indented one space per level below the root.
		// The expected text uses the platform line separator.
		new PrefixTreeDumper(new PrintStream(out, true)).dump(jep.parse("a+b*2"));
		String nl = System.lineSeparator();
		assertEquals("Operator +" + nl + " Variable a" + nl + " Operator *" + nl + "  Variable b" + nl + "  Constant: 2.0" + nl,
				out.toString());
	}

	@Test
	public void deepCopyIsEqualButSharesNoNode() throws Exception {
		Node n = jep.parse("-x*(x+2)");
		// In "-x*(x+2)", child 1 is x+2 and its child 1 is the constant 2. The check below shows
		// that even constant leaves are new nodes.
		Node c = new DeepCopyVisitor(jep).deepCopy(n);
		assertEquals(jep.toString(n), jep.toString(c));
		assertNotSame(n, c);
		assertNotSame(n.jjtGetChild(1).jjtGetChild(1), c.jjtGetChild(1).jjtGetChild(1));
		// With x = 3, both trees give -3·(3+2) = -15.
		assertEquals(eval(n, 3), eval(c, 3));
	}

	@Test
	public void substitutesAnExpressionForEachOccurrenceOfAVariable() throws Exception {
		SubstitutionVisitor sv = new SubstitutionVisitor(jep);
		// Every x becomes a copy of y+1. With y = 2 that is 3^2 + 3 = 12, and y is the only
		// variable left.
		Node n = sv.substitute(jep.parse("x^2+x"), jep.parse("x=y+1"));
		jep.addVariable("y", 2.0);
		assertEquals(12.0, jep.evaluate(n));
		assertArrayEquals(new String[] { "y" }, new TreeAnalyzer(n).getVariableNames());
		// each occurrence gets its own copy
		assertNotSame(n.jjtGetChild(0).jjtGetChild(0), n.jjtGetChild(1));
	}

	@Test
	public void consolidatesAssociativeOperatorsIntoOneNode() throws Exception {
		// Left-associative parsing gives (((a*b)*f)+c)+e. Consolidation flattens it to +(*(a,b,f),
		// c, e): three children, the first a * with three.
		Node n = jep.parse("a*b*f+c+e");
		Node c = new ExpressionConsolidator(jep).consolidate(n);
		assertEquals(3, c.jjtGetNumChildren());
		assertEquals("*", c.jjtGetChild(0).getName());
		assertEquals(3, c.jjtGetChild(0).jjtGetNumChildren());
		// Values follow the letters: a=1, b=2, c=3, e=5, f=6. Both trees give 1·2·6 + 3 + 5 = 20.
		for (String v : new String[] { "a", "b", "c", "e", "f" })
			jep.addVariable(v, v.charAt(0) - 'a' + 1.0);
		assertEquals(jep.evaluate(n), jep.evaluate(c));
	}

	@Test
	public void serializedExpressionIsRebuiltInAnotherJep() throws Exception {
		Node n = jep.parse("if(x>1, 2*x, -x) + 3");
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// try-with-resources closes the stream, so all bytes are written before toByteArray reads
		// them.
		try (ObjectOutputStream oo = new ObjectOutputStream(bo)) {
			oo.writeObject(new SerializableExpression(n));
		}
		SerializableExpression se = (SerializableExpression) new ObjectInputStream(
				new ByteArrayInputStream(bo.toByteArray())).readObject();
		Jep other = new Jep();
		// toNode rebuilds the tree inside other. With x = 2 the branch 2·x is chosen, and 4 + 3 =
		// 7.
		Node r = se.toNode(other);
		other.addVariable("x", 2.0);
		assertEquals(7.0, other.evaluate(r));
		assertEquals(jep.toString(n), other.toString(r));
	}

	@Test
	public void analysesOccurrencesAndDepth() throws Exception {
		// The tree is (abs(x) + x*2) + 2. Its 8 nodes are two +, abs, *, two x and two constant 2.
		// The deepest path runs + → + → abs → x (4 levels). The 3 operators are the two + and the
		// *; abs counts as a function.
		TreeAnalyzer ta = new TreeAnalyzer(jep.parse("abs(x) + x*2 + 2"));
		assertEquals(8, ta.getNumNodes());
		assertEquals(4, ta.getMaxDepth());
		assertEquals(Integer.valueOf(2), ta.getVariables().get(jep.getVariable("x")));
		assertEquals(Integer.valueOf(1), ta.getFunctions().get("abs"));
		assertEquals(Integer.valueOf(2), ta.getConstants().get(2.0));
		assertEquals(3, ta.getNumOperators());
	}

	/**
	 * With "a+b*c", postfix order puts a, b and c before the * and the + that use them.
	 */
	@Test
	public void walksPostfixChildrenFirst() throws Exception {
		// the prefix walk is the dump above
		assertEquals("a2 b3 c3 *2 +1", new Recorder().walkIt(jep.parse("a+b*c")));
	}

	// ---- rules, branches and error paths

	@Test
	public void postfixEvaluatorHandsCallbackFunctionsTheirSubtrees() throws Exception {
		// if() is a callback: its branches are walked above a sentinel, only the one chosen
		jep.setComponent(new PostfixEvaluator());
		// q never gets a value. The expected 7 is x·2 + 1 for x = 3, from the branch that x>1
		// chooses.
		Node n = jep.parse("if(x>1, x*2, q) + 1");
		assertEquals(7.0, eval(n, 3));
	}

	@Test
	public void substitutionRejectsAnythingButVariableEqualsExpression() throws Exception {
		SubstitutionVisitor sv = new SubstitutionVisitor(jep);
		Node n = jep.parse("x+1");
		// "x+2" is not an equation, and "2=x" has no variable on its left. Either parse or
		// substitute must throw ParseException for each.
		for (String bad : new String[] { "x+2", "2=x" })
			try {
				sv.substitute(n, jep.parse(bad));
				fail(bad);
			} catch (ParseException e) {
				// expected
			}
	}

	@Test
	public void substitutionByNamesAndValues() throws Exception {
		SubstitutionVisitor sv = new SubstitutionVisitor(jep);
		// x=2 and y=5 become constants: 2·5 + 2 = 12.
		Node n = sv.substitute(jep.parse("x*y+x"), new String[] { "x", "y" }, new Object[] { 2.0, 5.0 });
		assertEquals(12.0, jep.evaluate(n));
		// Swapping the names gives "y - x", not "x - x", so a name put in for x is not replaced
		// again as y.
		Node m = sv.substitute(jep.parse("x-y"), new String[] { "x", "y" }, new String[] { "y", "x" });
		assertEquals("y - x", jep.toString(m));
	}

	@Test
	public void consolidationLeavesOtherOperatorsNested() throws Exception {
		// a-b-c parses as (a-b)-c. Minus is not merged, so the root keeps two children and the
		// left one is still a - node.
		Node c = new ExpressionConsolidator(jep).consolidate(jep.parse("a-b-c"));
		assertEquals(2, c.jjtGetNumChildren());
		assertEquals("-", c.jjtGetChild(0).getName());
	}

	@Test
	public void serializationKeepsConstantTypes() throws Exception {
		// The list includes boxed types that compare unequal across types, such as Integer 3 and
		// Long 3. The equality check below therefore also checks that each constant's type
		// survives.
		for (Object v : new Object[] { 3, 4L, (short) 5, (byte) 6, 'c', 1.5f, true, "s", new Complex(1, 2), Arrays.asList(1.0) }) {
			Node n = jep.getNodeFactory().buildConstantNode(v);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			try (ObjectOutputStream oo = new ObjectOutputStream(bo)) {
				// Uses writeExternal and readExternal directly rather than writeObject and
				// readObject.
				new SerializableExpression(n).writeExternal(oo);
			}
			SerializableExpression se = new SerializableExpression();
			se.readExternal(new ObjectInputStream(new ByteArrayInputStream(bo.toByteArray())));
			assertEquals(v, se.toNode(jep).getValue());
		}
	}

	@Test(expected = JepException.class)
	public void rebuildingAnEmptyExpressionFails() throws Exception {
		// The no-argument constructor holds no expression, so rebuilding it throws JepException.
		new SerializableExpression().toNode(jep);
	}

	@Test
	public void mergedAnalysesAddCountsAndKeepTheLargerDepth() throws Exception {
		TreeAnalyzer ta = new TreeAnalyzer(jep.parse("x+1"));
		ta.merge(new TreeAnalyzer(jep.parse("x*(x+y)")));
		// x+1 has 3 nodes and depth 2, and x*(x+y) has 5 nodes and depth 3. Merged, that is 8
		// nodes, depth 3, x seen 1 + 2 = 3 times, and 2 distinct variables.
		assertEquals(8, ta.getNumNodes());
		assertEquals(3, ta.getMaxDepth());
		assertEquals(Integer.valueOf(3), ta.getVariables().get(jep.getVariable("x")));
		assertEquals(2, ta.getNumUniqueVariables());
	}
}
