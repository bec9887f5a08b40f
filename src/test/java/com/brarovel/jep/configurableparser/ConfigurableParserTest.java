package com.brarovel.jep.configurableparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brarovel.jep.EmptyOperatorTable.OperatorKey;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepException;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.functions.Abs;
import com.brarovel.jep.functions.If;
import com.brarovel.jep.misc.lineNumbering.LineNumberingNodeFactory;
import com.brarovel.jep.misc.lineNumbering.LineNumberingShuntingYard;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.parser.SimpleNode;
import com.brarovel.jep.standard.StandardOperatorTable2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.Test;

public class ConfigurableParserTest {

	/** A parser for the standard syntax, set up as a caller does; the order of the token matchers is their priority. */
	static ConfigurableParser parser() {
		ConfigurableParser cp = new ConfigurableParser();
		cp.addHashComments();
		cp.addSlashComments();
		cp.addDoubleQuoteStrings();
		cp.addSingleQuoteStrings();
		cp.addWhiteSpace();
		cp.addExponentNumbers();
		cp.addOperatorTokenMatcher();
		cp.addSymbols("(", ")", "[", "]", ",");
		cp.setImplicitMultiplicationSymbols("(");
		cp.addIdentifiers();
		cp.addSemiColonTerminator();
		cp.addWhiteSpaceCommentFilter();
		cp.addBracketMatcher("(", ")");
		cp.addFunctionMatcher("(", ")", ",");
		cp.addListMatcher("[", "]", ",");
		cp.addArrayAccessMatcher("[", "]");
		return cp;
	}

	static Jep jep(JepComponent... more) {
		List<JepComponent> c = new ArrayList<>(Arrays.asList(more));
		c.add(0, parser());
		return new Jep(c.toArray(new JepComponent[0]));
	}

	static Object eval(Jep j, String s) throws JepException {
		return j.evaluate(j.parse(s));
	}

	static Jep withVariables(Jep j) throws JepException {
		j.addVariable("x", 3.0);
		j.addVariable("v", new Vector<Object>(Arrays.asList(1.0, 2.0, 3.0)));
		j.addVariable("m", new Vector<Object>(Arrays.asList(new Vector<Object>(Arrays.asList(1.0, 2.0)),
				new Vector<Object>(Arrays.asList(3.0, 4.0)))));
		return j;
	}

	@Test
	public void evaluatesAsTheStandardParserAndReadsScripts() throws Exception {
		String[] same = { "8/2/2 - 2^3^2 + -2^2 * 2^-1", "2x + 2(x+1) % 5 + 1.5e1 + .5", "abs(-3) + round(2.5) * avg(1, 2, 3)",
				"1 == 1 && !(2 < 1) || 0 >= 1", "\"a\\tb\\\"\" + \"c\"", "[1, [2, x]]", "v[2] * m[2][1]",
				"y = x = 4 /* sets */ + 1 // both" };
		for (String s : same)
			assertEquals(s, eval(withVariables(new Jep()), s), eval(withVariables(jep()), s));

		Jep j = jep();
		j.initMultiParse("v = [1, 2, 3];  # a list\ns = 'it\"s' + \"\\n\" ;; /* a comment\n over lines */ n = 2v[3]\n  - 1;\n[n, s]");
		List<Object> values = new ArrayList<>();
		for (Node n = j.continueParsing(); n != null; n = j.continueParsing())
			values.add(j.evaluate(n));
		assertEquals(Arrays.asList(new Vector<Object>(Arrays.asList(1.0, 2.0, 3.0)), "it\"s\n", 5.0, new Vector<Object>(Arrays.asList(5.0, "it\"s\n"))), values);
	}

	@Test
	public void ternaryAndSuffixOperatorsOfTheTableParseByPrecedence() throws Exception {
		StandardOperatorTable2 t = new StandardOperatorTable2();
		t.insertOperator(new OperatorKey() {}, new TernaryOperator("cond", "?", ":", new If(), 0), t.getAssign());
		t.addOperator(new OperatorKey() {}, new Operator("fact", "!", new Abs(), Operator.UNARY + Operator.SUFFIX), t.getPower());
		String[][] cases = { { "1 ? 2 : 3", "2.0" }, { "1 ? 2 : 0 ? 3 : 4", "2.0" }, { "1 - 1 ? 2 : 3 + 1", "4.0" },
				{ "z = 1 ? 2 : 3", "2.0" }, { "(0 ? 1 : 2) * 3", "6.0" }, { "-2! - 3!", "-5.0" }, { "!0", "true" } };
		for (String[] c : cases)
			assertEquals(c[0], c[1], String.valueOf(eval(jep(t), c[0])));
		for (String s : new String[] { "1 ? 2", "1 : 2", "1 ? 2 ? 3 : 4" })
			assertParseException(jep(t), s);
	}

	@Test
	public void stringEscapes() throws Exception {
		assertEquals("A\u00018B\\'\"", eval(jep(), "\"\\101\\18\\u0042\\\\\\'\\\"\""));
		assertEquals("\b8", eval(jep(), "'\\108'"));
	}

	@Test
	public void malformedInputThrowsParseException() throws Exception {
		for (String s : new String[] { "", " ; ", "1 +", "* 2", "(1 + 2", "(1 + 2]", "[1, 2", "v[1", "abs(1", "abs(1, 2)",
				"abs()", "abs", "1 2 )", "1 $ 2", "\"abc", "1 /* open\n", "\"\\8\"", "\"\\q\"", "\"\\u12\"", "\"ab\\" })
			assertParseException(withVariables(jep()), s);

		Jep j = jep();
		j.setImplicitMul(false);
		assertParseException(j, "2x");
		assertParseException(j, "2 (1)");
		j = jep();
		j.setAllowAssignment(false);
		assertParseException(j, "x = 1");
		j = jep();
		j.setAllowUndeclared(false);
		assertParseException(j, "q + 1");

		assertPosition(jep(), "1 +\n (2", 2, 3);
		assertPosition(jep(), "1 +\n 2 $", 2, 4);
		assertPosition(jep(), "[(1, 2), 3]", 1, 4);
		assertPosition(jep(), "1\n /* open", 2, 2);
	}

	@Test
	public void lineNumberingStampsNodesWithTokenPositions() throws Exception {
		Jep j = jep(new LineNumberingNodeFactory(), new LineNumberingShuntingYard.LineNumberGrammarParserFactory());
		Node n = j.parse("(x\n + 1) * -y /* a\n */ + abs(2)");
		assertPositions(n, 3, 5, "+");
		Node mul = n.jjtGetChild(0);
		assertPositions(mul, 2, 7, "*");
		assertPositions(mul.jjtGetChild(0), 2, 2, "+");
		assertPositions(mul.jjtGetChild(0).jjtGetChild(0), 1, 2, "x");
		assertPositions(mul.jjtGetChild(0).jjtGetChild(1), 2, 4, "1.0");
		assertPositions(mul.jjtGetChild(1), 2, 9, "UMinus");
		assertPositions(mul.jjtGetChild(1).jjtGetChild(0), 2, 10, "y");
		assertPositions(n.jjtGetChild(1), 3, 7, "abs");
		assertPositions(n.jjtGetChild(1).jjtGetChild(0), 3, 11, "2.0");
		assertEquals(2, ((SimpleNode) n).hookKeys().size());
		assertTrue(((SimpleNode) jep().parse("1")).hookKeys().isEmpty());
	}

	@Test
	public void theLookaheadIteratorTakesANewInputWhole() {
		LookaheadNIterator<String> it = new LookaheadNIterator<>(Arrays.asList("a", "b", "c", "d").iterator());
		assertEquals("d", it.lookahead(3));
		it.setInputIterator(Arrays.asList("x").iterator());
		assertEquals("x", it.peekNext());
		assertNull(it.nextnext());
		it.consume();
		assertNull(it.nextnext());
		Lookahead2Iterator<String> it2 = new Lookahead2Iterator<>(Arrays.asList("a", "b").iterator());
		it2.setInputIterator(Arrays.asList("x").iterator());
		assertNull(it2.nextnext());
	}

	static void assertPositions(Node n, int line, int column, String image) {
		String s = n.toString();
		if (!s.contains(image))
			fail(s + " is not " + image);
		assertEquals(s + " line", line, LineNumberingNodeFactory.getLineNumber(n));
		assertEquals(s + " column", column, LineNumberingNodeFactory.getColumn(n));
	}

	static void assertParseException(Jep j, String s) {
		try {
			Node n = j.parse(s);
			fail(s + " gave " + j.toString(n));
		} catch (ParseException e) {
			// expected
		}
	}

	static void assertPosition(Jep j, String s, int line, int column) {
		try {
			j.parse(s);
			fail(s);
		} catch (ParseException e) {
			assertEquals(e.getMessage(), line, e.getLineNumber());
			assertEquals(e.getMessage(), column, e.getColumnNumber());
		}
	}
}
