package com.brarovel.jep.standard;

import com.brarovel.jep.ComponentSet;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.Parser;
import com.brarovel.jep.PrintVisitor;
import com.brarovel.jep.VariableFactory;
import com.brarovel.jep.VariableTable;
import com.brarovel.jep.functions.Abs;
import com.brarovel.jep.functions.ArcCosineH;
import com.brarovel.jep.functions.Arg;
import com.brarovel.jep.functions.Average;
import com.brarovel.jep.functions.If;
import com.brarovel.jep.functions.Logarithm;
import com.brarovel.jep.functions.RInt;
import com.brarovel.jep.functions.Real;
import com.brarovel.jep.functions.Round;
import com.brarovel.jep.functions.Signum;
import com.brarovel.jep.parser.StandardParser;

/**
 * The default components of a {@link com.brarovel.jep.Jep} instance.
 * The static factory methods are also used by Jep to fill the components
 * not given to it.
 */
public class StandardComponents extends ComponentSet {

	/**
	 * @return a DoubleNumberFactory
	 */
	public static NumberFactory createDefaultNumberFactory() {
		return new DoubleNumberFactory();
	}

	/**
	 * @return a VariableFactory
	 */
	public static VariableFactory createDefaultVariableFactory() {
		return new VariableFactory();
	}

	/**
	 * @return a NodeFactory
	 */
	public static NodeFactory createDefaultNodeFactory() {
		return new NodeFactory();
	}

	/**
	 * The standard functions: <code>abs, acosh, arg, avg, if, log</code> (base 10),
	 * <code>re, rint, round, signum</code>.
	 * @return a new function table holding the standard functions
	 */
	public static FunctionTable createDefaultFunctionTable() {
		FunctionTable ft = new FunctionTable();
		ft.addFunction("abs", new Abs());
		ft.addFunction("acosh", new ArcCosineH());
		ft.addFunction("arg", new Arg());
		ft.addFunction("avg", new Average());
		ft.addFunction("if", new If());
		ft.addFunction("log", new Logarithm());
		ft.addFunction("re", new Real());
		ft.addFunction("rint", new RInt());
		ft.addFunction("round", new Round());
		ft.addFunction("signum", new Signum());
		return ft;
	}

	/**
	 * An empty table; {@link com.brarovel.jep.Jep#addStandardConstants()} adds pi and e.
	 * @param vf the factory creating the variables of the table
	 * @return a VariableTable using vf
	 */
	public static VariableTable createDefaultVariableTable(VariableFactory vf) {
		VariableTable vt = new VariableTable();
		vt.setVariableFactory(vf);
		return vt;
	}

	/**
	 * @return a StandardOperatorTable2
	 */
	public static OperatorTableI createDefaultOperatorTable() {
		return new StandardOperatorTable2();
	}

	/**
	 * @return a StandardParser
	 */
	public static Parser createDefaultParser() {
		return new StandardParser();
	}

	/**
	 * @return a FastEvaluator
	 */
	public static Evaluator createDefaultEvaluator() {
		return new FastEvaluator();
	}

	/**
	 * @return a PrintVisitor
	 */
	public static PrintVisitor createDefaultPrintVisitor() {
		return new PrintVisitor();
	}

	/**
	 * Creates a new instance of each default component.
	 */
	public StandardComponents() {
		numFac = createDefaultNumberFactory();
		varFac = createDefaultVariableFactory();
		nodeFac = createDefaultNodeFactory();
		funTab = createDefaultFunctionTable();
		// built with the factory, so varFac must be set first
		varTab = createDefaultVariableTable(varFac);
		opTab = createDefaultOperatorTable();
		parser = createDefaultParser();
		evaluator = createDefaultEvaluator();
		pv = createDefaultPrintVisitor();
	}
}
