package com.brarovel.jep.walkers;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.Stack;

/**
 * Evaluates an expression using an iterative 
 * depth first traversal of the expression tree.
 * Functions implementing {@link CallbackEvaluationI} are evaluated
 * through their evaluate method, with this class as the {@link Evaluator}.
 */
public class PostfixEvaluator extends PostfixTreeWalker implements Evaluator {
    private static final long serialVersionUID = 300L;
    
    /**
     * Transient, so readObject must recreate it. Each evaluator needs its own stack because visits
     * pass values to each other through it.
     */
    protected transient Stack<Object> stack = new Stack<Object>();

    /**
     * Ensure the deserialisation creates a new stack.
     */
    private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        stack = new Stack<Object>();
    }

    /**
     * Evaluates the passed in node as a sub-expression, leaving
     * the rest of the evaluation stack in place.
     */
	public Object eval(Node node) throws EvaluationException {
		try {
			walkSubEquations(node);
		} catch(JepException e) {
			throw new EvaluationException(e.getMessage());
		}
		// The sub-expression's result sits on top of the enclosing evaluation's values; popping it
		// leaves those values in place.
		return stack.pop();
	}
	
	public Object evaluate(Node node) throws EvaluationException {
		// A top-level evaluation starts empty, so leftovers from an earlier failed run cannot
		// reach this result.
		stack.clear();
		try {
			walk(node);
		} catch(EvaluationException e) {
			throw e;
		} catch(JepException e) {
			throw new EvaluationException(e);
		}		
		return stack.pop();
	}
	
    @Override
    public JepComponent getLightWeightInstance() {
        // A fresh instance gets its own stack and walker state, so copies can evaluate
        // independently.
        return new PostfixEvaluator();
    }
    
    /** No initialisation required. */
    public void init(Jep j) {
    }

    /** Do not examining any children of a function that is a callback. */
    @Override
    protected boolean supressExaminingChildren(Node node) {
        // Callback functions receive their argument nodes unevaluated and evaluate them through
        // eval as needed, so no values may be pushed for their children.
        return node instanceof ASTFunNode && node.getPFMC() instanceof CallbackEvaluationI;
    }
    
	/**	
	 * Pushes a constant onto the stack.
	 */
	@Override
	protected void visit(ASTConstant node, int numberChildren, int level)
			throws EvaluationException {
		stack.push(node.getValue());
	}

	
	/**
	 * If the PFMC implements CallbackEvaluationI their evaluate methods
	 * are called (using this as the evaluator). Otherwise the parameters 
	 * are placed in an Stack parameter and the run method called.
	 * 
	 * The result of the function from either the evaluate method or 
	 * the top of the stack respectively is placed on the stack.
	 */
	@Override
	protected void visit(ASTFunNode node, int numberChildren, int level)
			throws EvaluationException {
	
		PostfixMathCommandI pfmc = node.getPFMC();
		// Set before run so the command knows how many arguments to take. For callbacks this is
		// the number of child nodes, none of which were evaluated.
		pfmc.setCurNumberOfParameters(numberChildren);
				
		if(pfmc instanceof CallbackEvaluationI)
		{
			CallbackEvaluationI evalPfmc = (CallbackEvaluationI)pfmc;
			stack.push(evalPfmc.evaluate(node, this));
		} else {
			// run takes its arguments from the shared stack and leaves its result on top of it.
			pfmc.run(stack);
		}
	}


	/**
	 * Operator nodes are treated like function nodes.
	 */
	@Override
	protected void visit(ASTOpNode node, int numberChildren, int level)
			throws EvaluationException {
		visit((ASTFunNode) node, numberChildren, level);
	}

	/**
	 * The value of the variable node is placed on the stack.
	 */
	@Override
	protected void visit(ASTVarNode node, int numberChildren, int level) throws EvaluationException {
		Variable var = node.getVar();
		if (!var.hasValidValue())
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("standard.FastEvaluator.CouldNotEvaluateVariableNoValueSet"), var.getName()));
		stack.push(var.getValue());
	}

}
