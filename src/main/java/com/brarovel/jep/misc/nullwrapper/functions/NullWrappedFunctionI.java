package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.PostfixMathCommandI;

/**
 * A function that accepts null arguments, usually by giving null for them
 * instead of calling the function it wraps.
 */
public interface NullWrappedFunctionI extends PostfixMathCommandI {

	/**
	 * @return the wrapped function, or this function if it wraps none
	 */
	PostfixMathCommandI getRoot();
}
