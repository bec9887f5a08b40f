package com.brarovel.jep.bigdecimal;

import com.brarovel.jep.bigdecimal.functions.BigDecAdd;
import com.brarovel.jep.bigdecimal.functions.BigDecDiv;
import com.brarovel.jep.bigdecimal.functions.BigDecMod;
import com.brarovel.jep.bigdecimal.functions.BigDecMul;
import com.brarovel.jep.bigdecimal.functions.BigDecNegate;
import com.brarovel.jep.bigdecimal.functions.BigDecPow;
import com.brarovel.jep.bigdecimal.functions.BigDecRelational;
import com.brarovel.jep.bigdecimal.functions.BigDecSub;
import com.brarovel.jep.functions.Comparative;
import com.brarovel.jep.standard.StandardOperatorTable2;

import java.math.MathContext;

/**
 * The standard operators with BigDecimal arithmetic: <code>+ - * / % ^</code>, unary minus
 * and the comparisons <code>&lt; &gt; &lt;= &gt;= == !=</code>. The arithmetic rounds with
 * the MathContext. Strings are only accepted (concatenated by +, compared by the comparisons)
 * when allowed.
 */
public class BigDecOperatorTable extends StandardOperatorTable2 {

	private static final long serialVersionUID = 350L;

	private final BigDecAdd add;
	private final BigDecSub sub;
	private final BigDecMul mul;
	private final BigDecDiv div;
	private final BigDecMod mod;
	private final BigDecPow pow;
	private final BigDecNegate neg;
	private final BigDecRelational[] rels;

	/**
	 * Creates the table with strings not allowed.
	 * @param mc the MathContext of the arithmetic, null for exact results
	 */
	public BigDecOperatorTable(MathContext mc) {
		this(mc, false);
	}

	/**
	 * @param mc the MathContext of the arithmetic, null for exact results
	 * @param allowStrings true to allow string operands
	 */
	public BigDecOperatorTable(MathContext mc, boolean allowStrings) {
		add = new BigDecAdd(mc);
		sub = new BigDecSub(mc);
		mul = new BigDecMul(mc);
		div = new BigDecDiv(mc);
		mod = new BigDecMod(mc);
		pow = new BigDecPow(mc);
		neg = new BigDecNegate(mc);
		getAdd().setPFMC(add);
		getSubtract().setPFMC(sub);
		getMultiply().setPFMC(mul);
		getDivide().setPFMC(div);
		getMod().setPFMC(mod);
		getPower().setPFMC(pow);
		getUMinus().setPFMC(neg);
		rels = new BigDecRelational[] {
				new BigDecRelational(Comparative.LT), new BigDecRelational(Comparative.GT),
				new BigDecRelational(Comparative.LE), new BigDecRelational(Comparative.GE),
				new BigDecRelational(Comparative.EQ), new BigDecRelational(Comparative.NE) };
		getLT().setPFMC(rels[0]);
		getGT().setPFMC(rels[1]);
		getLE().setPFMC(rels[2]);
		getGE().setPFMC(rels[3]);
		getEQ().setPFMC(rels[4]);
		getNE().setPFMC(rels[5]);
		setAllowStrings(allowStrings);
	}

	/**
	 * @param b true to let + concatenate strings and the comparisons compare strings
	 */
	public void setAllowStrings(boolean b) {
		add.setAllowStrings(b);
		for (BigDecRelational r : rels)
			r.setAllowStrings(b);
	}

	/**
	 * @param mc the MathContext of the arithmetic operators, null for exact results
	 */
	public void setMathContext(MathContext mc) {
		add.setMathContext(mc);
		sub.setMathContext(mc);
		mul.setMathContext(mc);
		div.setMathContext(mc);
		mod.setMathContext(mc);
		pow.setMathContext(mc);
		neg.setMathContext(mc);
	}
}
