package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Binary variable assignment function. This allows variables to be set and 
 * the value returned. The lhs may be a variable or a function that implements
 * {@link LValueI}.
 */
public class Assign extends PostfixMathCommand implements CallbackEvaluationI {
	private static final long serialVersionUID = 300L;

	/**
	 * Constructor
	 */
	public Assign() {
		// Two parameters are expected, the lhs target and the rhs value.
		numberOfParameters = 2;
	}


	@Override
	public Object evaluate(Node node, Evaluator ev) throws EvaluationException {
		if(node.jjtGetNumChildren()!=2) throw new EvaluationException(
				MessageFormat.format(JepMessages.getString("functions.IncorrectNumberOfArgumentsExpected"),getName(),2));

		// The rhs is evaluated before the lhs is checked, so it is evaluated even when the
		// assignment then fails.
		Object val = ev.eval(node.jjtGetChild(1));

		Node lhs = node.jjtGetChild(0);
		// if assigning to a variable then set and return value
		if(lhs instanceof ASTVarNode) {
			ASTVarNode lhsVar = (ASTVarNode) lhs;
			Variable var=lhsVar.getVar();
			// setValue returns false for a constant variable, which is reported as an error
			// instead of being ignored.
			if(!var.setValue(val)) 
				throw new EvaluationException(
						MessageFormat.format(JepMessages.getString("functions.AttemptToSetValueOfAConstantVariable"),
						getName(),var.getName()));
			return val;
		}

		// if the lhs is an LValue set the value
		else if(lhs instanceof ASTFunNode) {
			ASTFunNode funlhs = (ASTFunNode) lhs;
			// A function on the lhs is accepted only if its command implements LValueI. Any other
			// lhs reaches the error below.
			if(funlhs.getPFMC() instanceof LValueI) {
				((LValueI) funlhs.getPFMC()).set(ev,lhs,val);
				return val;
			}
		} 
		throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.AssignmentShouldHaveAnLValue"),getName(),lhs.toString()));
	}

}
