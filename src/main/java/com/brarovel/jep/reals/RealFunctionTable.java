package com.brarovel.jep.reals;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.functions.Abs;
import com.brarovel.jep.functions.ArcCosineH;
import com.brarovel.jep.functions.Average;
import com.brarovel.jep.functions.If;
import com.brarovel.jep.functions.Logarithm;
import com.brarovel.jep.functions.RInt;
import com.brarovel.jep.functions.Round;
import com.brarovel.jep.functions.Signum;

/**
 * The default function table for real calculations: the standard functions
 * that work on real numbers, <code>abs, acosh, avg, if, log</code> (base 10),
 * <code>rint, round, signum</code>.
 * <p>
 * Most of them implement {@link RealUnaryFunction}, so the {@link RealEvaluator}
 * calls them on primitive doubles without boxing. The complex-only functions
 * <code>arg</code> and <code>re</code> of the standard table are left out.
 */
public class RealFunctionTable extends FunctionTable {

	private static final long serialVersionUID = 350L;

	/**
	 * Creates the table with the real functions.
	 */
	public RealFunctionTable() {
		addFunction("abs", new Abs());
		addFunction("acosh", new ArcCosineH());
		addFunction("avg", new Average());
		addFunction("if", new If());
		addFunction("log", new Logarithm());
		addFunction("rint", new RInt());
		addFunction("round", new Round());
		addFunction("signum", new Signum());
	}
}
