package com.brarovel.jep.bigdecimal;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.bigdecimal.functions.BigDecAbs;
import com.brarovel.jep.bigdecimal.functions.BigDecRound;
import com.brarovel.jep.bigdecimal.functions.BigDecRoundSigFig;
import com.brarovel.jep.bigdecimal.functions.BigDecSignum;
import com.brarovel.jep.bigdecimal.functions.BigDecTieBreakComparative;
import com.brarovel.jep.functions.Comparative;

import java.math.MathContext;
import java.math.RoundingMode;

/**
 * The functions for BigDecimal calculations:
 * <ul>
 * <li><code>abs(x)</code>, <code>signum(x)</code></li>
 * <li><code>round(x)</code>, <code>round(x, places)</code> and <code>roundSF(x, figures)</code>
 * (round to significant figures), rounding with the rounding mode of the MathContext</li>
 * <li><code>tieBreakLT(a, b)</code>, <code>tieBreakGT(a, b)</code>: &lt; and &gt; which order
 * numerically equal values by their number of significant figures.</li>
 * </ul>
 */
public class BigDecFunctionTable extends FunctionTable {

	private static final long serialVersionUID = 350L;

	/**
	 * Creates the table.
	 * @param mc the MathContext whose rounding mode the rounding functions use; if null,
	 *        <code>round</code> rounds halves towards positive infinity and
	 *        <code>roundSF</code> rounds halves up
	 */
	public BigDecFunctionTable(MathContext mc) {
		addFunction("abs", new BigDecAbs());
		addFunction("signum", new BigDecSignum());
		addFunction("tieBreakLT", new BigDecTieBreakComparative(Comparative.LT));
		addFunction("tieBreakGT", new BigDecTieBreakComparative(Comparative.GT));
		setMathContext(mc);
	}

	/**
	 * Makes the rounding functions use the rounding mode of mc.
	 * @param mc the new MathContext, may be null
	 */
	public void setMathContext(MathContext mc) {
		// the rounding functions hold their mode, so they are replaced
		if (mc == null) {
			addFunction("round", new BigDecRound());
			addFunction("roundSF", new BigDecRoundSigFig(RoundingMode.HALF_UP));
		} else {
			addFunction("round", new BigDecRound(mc.getRoundingMode()));
			addFunction("roundSF", new BigDecRoundSigFig(mc.getRoundingMode()));
		}
	}
}
