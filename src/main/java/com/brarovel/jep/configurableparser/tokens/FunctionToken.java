package com.brarovel.jep.configurableparser.tokens;

import com.brarovel.jep.PostfixMathCommandI;

/**
 * A token for the name of a function found in the function table.
 */
public class FunctionToken extends Token {
	private static final long serialVersionUID = 300L;

	PostfixMathCommandI pfmc;

	public FunctionToken(String name, PostfixMathCommandI pfmc) {
		super(name);
		this.pfmc = pfmc;
	}

	/**
	 * @return the function the name stands for
	 */
	public PostfixMathCommandI getPfmc() {
		return pfmc;
	}

	@Override
	public boolean isFunction() { return true;}
}
