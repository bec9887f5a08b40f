package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;

/**
 * The traditional A?B:C conditional. The behaviour of the A?B 
 *  "elvis" short hand can be attained
 *  by assigning a default value for a missing C term.
 *  If the value of A is true or positive evaluate and return B.
 *  If the value of A is false or negative return C or --in the case of the 
 *  short hand--return the assigned default value.  
 *  If A is NaN, NaN is returned; if A is not a boolean or number an exception is thrown.
 * e.g. using this as a substitution for exp(x) near zero produces more accurate results.
 * <pre>
 *     if(abs(x)<1.0e-5,(x/2+1)*x+1,exp(x))
 * </pre>
 */
public class If extends PostfixMathCommand implements CallbackEvaluationI {
	private static final long serialVersionUID = 300L;

	protected Object falseValue;

	
	/**
	 * Default constructor
	 */
	public If() {
		super();
		this.falseValue = null;
		// Variable arity, with the allowed counts decided by checkNumberOfParameters.
		numberOfParameters = -1;
	}
	
	/** 
	 * Constructor to set the default value for the ?: short hand.
	 * @param defaultFalseValue default value for the ?: short hand.
	 */
	public If(Object defaultFalseValue) {
		super();
		this.falseValue = defaultFalseValue;
	}

	@Override
	public boolean checkNumberOfParameters(int n) {
		// 3 or 4 arguments are always allowed. 2 arguments are allowed only when a non-null
		// default false value was supplied, since that value stands in for the missing C.
		if(n==3||n==4) return true;
		if(n==2 && falseValue != null) return true;
		return false;
	}

	@Override
	public Object evaluate(Node node,Evaluator ev) throws EvaluationException {
		Object result;
		Node child;

		// get the number of children
		int n = node.jjtGetNumChildren();

		// Needed here because variable arity means the count is not checked earlier.
		if (!checkNumberOfParameters(n)) {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("functions.IncorrectNumberOfArguments"), this.getName(), n));
		}

		// get and evaluate the first argument (A above)
		child = node.jjtGetChild(0);
		// Only the condition is evaluated up front. Just the chosen branch is evaluated later, so
		// the other branch's errors or side effects never happen, as in the exp example above.
		result = ev.eval(child);

		if (result instanceof Boolean) {
			// depending on the value of the first argument either execute the
			// second child if true or the third child if false.
			if (!((Boolean) result).booleanValue()) {
				// branch to child 3, or the default of the short hand
				if (n == 2) return falseValue;
				child = node.jjtGetChild(2);
			} else {
				// branch to child 2
				child = node.jjtGetChild(1);
			}
		} else {
			// evaluate the first argument and determine its value as a double
			double d;
			// For a Complex condition only the real part decides; the imaginary part is ignored.
			if(result instanceof Complex) d=((Complex)result).re();
			else if(result instanceof Number) {
				d=((Number)result).doubleValue();
				// A NaN condition returns NaN without evaluating any branch.
				if(Double.isNaN(d)) return d;
			}
			else throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("functions.If.ConditionMustBeBooleanOrNumber"),getName(), result.toString())); 

			
			// Positive selects B. With 2 arguments anything else returns the default. With 3
			// arguments, or a negative value, C is chosen. Zero with 4 arguments chooses D:
			// if(0,1,2,3) gives 3, while if(0,1,2) gives 2.
			if (d > 0.0) {
				// true branch
				child = node.jjtGetChild(1);
			} else if (n == 2) {
				// Returned as stored, without evaluation.
				return falseValue;
			} else if (n == 3||d<0) {
				// false branch
				child = node.jjtGetChild(2);
			} else { 
				// !(d<0) i.e. d==0
				// Uncertain branch
				child = node.jjtGetChild(3);
			}
		}
		return ev.eval(child);
	}
	
	public Object getFalseValue() {
		return falseValue;
	}

}
