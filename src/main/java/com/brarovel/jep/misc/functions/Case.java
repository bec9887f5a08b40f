package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Implements a case statement.
 * <code>case(a,[match,action]*,default_action)</code>.
 * If <code>a</code> is equal to <code>match</code> then <code>action</code> is selected.
 * If no match occurs then the <code>default_action</code> is returned.
 * This differs from the function format which must pre-evaluate all arguments.
 * If no match occurs and no default is present then an error occurs.
 *
 */
public class Case extends PostfixMathCommand implements CallbackEvaluationI {

	private static final long serialVersionUID = 330L;

	boolean hasDefault=false;
	Object defaultVal=null;
	
	public enum NullBehaviour {
		ERROR,RETURN_NULL,TEST_ARG
	}

	NullBehaviour nullBehaviour=NullBehaviour.ERROR;
	
	/**
	 * Default constructor.
	 */
	public Case() {
		// -1 marks a variable argument count; checkNumberOfParameters enforces the minimum.
		super(-1);
	}

	public Case(NullBehaviour nb) {
		super(-1);
		this.nullBehaviour = nb;
	}

	/**
	 * Constructor to specify the default value to return
	 * if there is no match.
	 * Setting this value means that an exception is never passed.
	 * @param defaultVal default return value
	 */
	public Case(Object defaultVal) {
		super(-1);
		this.hasDefault=true;
		this.defaultVal = defaultVal;
	}

	/**
	 * Constructor to specify the default value to return
	 * if there is no match and to specify
	 * the behaviour when the test argument is null.
	 * Setting this value means that an exception is never passed.
	 * @param defaultVal default return value
	 * @param nb behaviour when test argument is null
	 */
	public Case(Object defaultVal,NullBehaviour nb) {
		super(-1);
		this.hasDefault=true;
		this.defaultVal = defaultVal;
		this.nullBehaviour = nb;
	}


	@Override
	public boolean checkNumberOfParameters(int n) {
		// The minimum is the test value plus one match/action pair.
		return n>=3;
	}
	
	@Override
	public Object evaluate(Node node, Evaluator evaluator) throws EvaluationException {
		int nc = node.jjtGetNumChildren();
		
		// Only the test value is evaluated up front. Matches are evaluated in order until one
		// succeeds, and only the chosen action is evaluated.
		Object a = evaluator.eval(node.jjtGetChild(0));

		if(a==null) {
			switch(nullBehaviour) {
			// RETURN_NULL skips every match. TEST_ARG falls through so that a match evaluating to
			// null is selected.
			case ERROR: throw new IllegalParameterException(this, 0, a);
			case RETURN_NULL: return null;
			default: // test the null argument against the matches
			}
		}
		
		/* test all the match conditions */
		for(int i=1;i<nc-1;i+=2) {
			Object obj  = evaluator.eval(node.jjtGetChild(i));
			
			// The first equal match wins, and the matches after it are never evaluated.
			if((a!=null && a.equals(obj))
				|| (a==null && obj==null)
			) 
				return evaluator.eval(node.jjtGetChild(i+1));
			
		}
		
		/* if there is an even number, then the last one is a default */
		if(nc%2==0)
			return evaluator.eval(node.jjtGetChild(nc-1));
		/* otherwise return the default value or throw an exception */
		if(hasDefault)
			return defaultVal;
		throw new EvaluationException(MessageFormat.format(
				JepMessages.getString("misc.functions.Case.NoArgumentsMatch"),
				getName(),a));
		
	}

	
	public Object getDefaultVal() {
		return defaultVal;
	}

	public NullBehaviour getNullBehaviour() {
		return nullBehaviour;
	}


	public boolean isHasDefault() {
		return hasDefault;
	}
}
