package com.brarovel.jep.misc.nullwrapper;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.PostfixMathCommandI;

import java.util.Map;

/**
 * The standard {@link com.brarovel.jep.FunctionTable} wrapped to support "null" values.
 * PostfixMathCommandI are added as normal by {@link #addFunction(String, PostfixMathCommandI)} however they are
 * wrapped by a suitable function that supports null values;
 * 
 */
public class NullWrappedFunctionTable extends FunctionTable {
	private static final long serialVersionUID = 350L;
	FunctionTable root;
	NullWrappedFunctionFactory factory;

	/**
	 * Constructor wraps all functions currently in root.
	 * @param root
	 */
	public NullWrappedFunctionTable(FunctionTable root) {
		// Uses a default factory.
		this(root, new NullWrappedFunctionFactory());
	}

	/**
	 * Constructor which uses a supplied NullWrappedFunctionFactory to wrap all functions in the supplied root.
	 * @param root
	 * @param factory 
	 */
	public NullWrappedFunctionTable(FunctionTable root, NullWrappedFunctionFactory factory) {
		super();
		this.root = root;
		// The factory must be set before the loop, because the overridden addFunction uses it.
		this.factory = factory;
		// Copies each root entry into this table; the root table's own entries are not replaced.
		for(Map.Entry<String, PostfixMathCommandI> en : root.entrySet()) {
			addFunction(en.getKey(), factory.getWrappedFunction(en.getValue()));
		}
	}

	/**
	 * Add a PostfixMathCommandI instance.
	 * The function is wrapped to support "null" values using appropriate behaviours.
	 * @param key
	 * @param pfi 
	 */
	@Override
	public PostfixMathCommandI addFunction(String key, PostfixMathCommandI pfi)
	{
		// Every addition passes through the factory, including those from the constructor loop,
		// which are therefore passed to it twice. The second pass returns NullWrappedFunctionI
		// instances unchanged unless a special case matches first.
		return super.addFunction(key, factory.getWrappedFunction(pfi));
	}
}
