package com.brarovel.jep.misc.nullwrapper;

import com.brarovel.jep.EmptyOperatorTable;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTable2;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.misc.nullwrapper.functions.NullSafeEquals;

/**
 * A variant of the standard OperatorTable that supports "null" values.
 *
 *
 */
public class NullWrappedOperatorTable extends OperatorTable2 {
	private static final long serialVersionUID = 350L;

	/**
	 * Extra key that only this table defines, for the <=> operator.
	 */
	public static enum  NullWrapperOperators implements EmptyOperatorTable.OperatorKey { 
		/** Brings the null safe equals operator <=> */
		NULLSAFEEQUALS }

	protected OperatorTable2 root;
	protected NullWrappedFunctionFactory factory;
	protected boolean hasNullSafeEquals;

	/**
	 * Constructor which by default uses a NullWrappedFunctionFactory
	 * 
	 * @param root
	 * @param hasNullSafeEquals
	 */
	public NullWrappedOperatorTable(OperatorTable2 root, boolean hasNullSafeEquals) {
		this(root, new NullWrappedFunctionFactory(), hasNullSafeEquals);
	}

	/**
	 * Constructor which wraps functions in the root with a supplied
	 * NullWrappedFunctionFactory.
	 * @param root
	 * @param fac
	 * @param hasNullSafeEquals
	 */
	public NullWrappedOperatorTable(OperatorTable2 root, NullWrappedFunctionFactory fac, boolean hasNullSafeEquals) {
		super();
		this.root = root;
		this.factory = fac;
		this.hasNullSafeEquals = hasNullSafeEquals;
		// Each root operator gets its function replaced by the factory's null-aware version and is
		// registered under the same key.
		for(EmptyOperatorTable.OperatorKey k : root.keySet()) {
			Operator op = root.getOperator(k);
			PostfixMathCommandI pfmc = factory.getWrappedFunction(op.getPFMC());
			op.setPFMC(pfmc);
			addOperator(k, op);
		}
		// add a null safe equals operator
		if(hasNullSafeEquals) {
			// Added only on request and after the root operators, so the table has this key only
			// when hasNullSafeEquals is true. It binds as == does.
			addOperator(NullWrapperOperators.NULLSAFEEQUALS, new Operator("<=>", new NullSafeEquals(), Operator.BINARY + Operator.RIGHT + Operator.EQUIVALENCE), getEQ());
		}
	}
	
	/**
	 * Get the null safe equals operator.
	 * @return the null safe equals operator
	 */
	Operator getNullSafeEquals() {
		return getOperator(NullWrapperOperators.NULLSAFEEQUALS);
	}
}
