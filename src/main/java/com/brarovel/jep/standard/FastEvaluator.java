package com.brarovel.jep.standard;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.NaryBinaryFunction;
import com.brarovel.jep.functions.NaryFunction;
import com.brarovel.jep.functions.UnaryFunction;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.Stack;

/**
 * The default evaluator. The tree is evaluated recursively and each visit
 * method returns the value of its node. Unary, binary and n-ary functions are
 * called directly through their eval methods; other functions get their
 * arguments on a stack. Functions implementing {@link CallbackEvaluationI}
 * are given the node and this evaluator.
 * <p>
 * Every variable node is evaluated through {@link #visitVar(Node)}, so subclasses
 * can change where variable values come from.
 */
public class FastEvaluator implements Evaluator {
	private static final long serialVersionUID = 300L;

	/** true to trap and report null values. */
	protected boolean trapNullValues = true;

	/** true to trap and report NaN values. */
	protected boolean trapNaN = false;

	/** true to trap and report infinite values. */
	protected boolean trapInfinity = false;

	/**
	 * Used only for functions called through their run method. Each such call
	 * pushes its arguments and pops its result, so nested calls leave it as they found it.
	 */
	protected transient Stack<Object> stack;

	public FastEvaluator() {
	}

	/**
	 * Evaluates a complete expression.
	 */
	@Override
	public Object evaluate(Node node) throws EvaluationException {
		// A failed earlier evaluation may have left values behind.
		if (stack != null)
			stack.clear();
		return visit(node);
	}

	/**
	 * Evaluates a sub-expression, for example for a callback function.
	 */
	@Override
	public Object eval(Node node) throws EvaluationException {
		return visit(node);
	}

	/**
	 * Evaluates a node of any kind.
	 * @param node the node
	 * @return its value
	 * @throws EvaluationException if the node cannot be evaluated
	 */
	protected Object visit(Node node) throws EvaluationException {
		if (node instanceof ASTConstant)
			return visitConstant(node);
		if (node instanceof ASTVarNode)
			return visitVar(node);
		if (node instanceof ASTFunNode)
			return visitFun(node);
		throw new EvaluationException(MessageFormat.format(
				JepMessages.getString("IllegalNodeTypeEncountered"), node.getClass().getSimpleName()));
	}

	/**
	 * @return the value of a constant node
	 */
	public Object visitConstant(Node node) throws EvaluationException {
		Object value = node.getValue();
		if (trapNullValues && value == null)
			throw new EvaluationException(JepMessages
					.getString("standard.StandardEvaluator.NullConstantValue"));
		if (trapNaN && isNaN(value))
			throw new EvaluationException(JepMessages
					.getString("standard.StandardEvaluator.NaNConstantValue"));
		if (trapInfinity && isInfinite(value))
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("standard.StandardEvaluator.InfiniteConstantValue"), value.toString()));
		return value;
	}

	/**
	 * @return the value of the variable of a variable node
	 * @throws EvaluationException if the variable has no value, or a trapped one
	 */
	public Object visitVar(Node node) throws EvaluationException {
		Variable var = node.getVar();
		if (!var.hasValidValue())
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("standard.FastEvaluator.CouldNotEvaluateVariableNoValueSet"), var.getName()));
		Object value = var.getValue();
		if (trapNullValues && value == null)
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("standard.FastEvaluator.CouldNotEvaluateVariableNullValue"), var.getName()));
		if (trapNaN && isNaN(value))
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("standard.FastEvaluator.NaNValueForVariable"), var.getName()));
		if (trapInfinity && isInfinite(value))
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("standard.FastEvaluator.InfiniteValueForVariable"), value.toString(), var.getName()));
		return value;
	}

	/**
	 * Evaluates a function or operator node.
	 * @return the value of the function
	 * @throws EvaluationException if there is no function, the number of arguments is wrong,
	 * the function fails or its value is trapped
	 */
	protected Object visitFun(Node node) throws EvaluationException {
		PostfixMathCommandI pfmc = node.getPFMC();
		if (pfmc == null)
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("standard.StandardEvaluator.NoFunctionClass"), node.getName()));

		Object result;
		if (pfmc instanceof CallbackEvaluationI) {
			// The function evaluates the children it needs itself.
			result = ((CallbackEvaluationI) pfmc).evaluate(node, this);
		} else {
			int n = node.jjtGetNumChildren();
			int num = pfmc.getNumberOfParameters();
			if (num != -1) {
				if (num != n)
					throw new EvaluationException(MessageFormat.format(JepMessages
							.getString("standard.StandardEvaluator.IncorrectNumberOfArgumentsExpected"),
							node.getName(), Integer.valueOf(n), Integer.valueOf(num)));
			} else if (!pfmc.checkNumberOfParameters(n))
				throw new EvaluationException(MessageFormat.format(JepMessages
						.getString("standard.StandardEvaluator.IncorrectNumberOfArguments"),
						node.getName(), Integer.valueOf(n)));

			Object[] args = new Object[n];
			for (int i = 0; i < n; i++)
				args[i] = visit(node.jjtGetChild(i));
			result = call(pfmc, args);
		}

		if (trapNullValues && result == null)
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("standard.StandardEvaluator.NullFunctionValue"), node.getName()));
		if (trapNaN && isNaN(result))
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("standard.StandardEvaluator.NaNValueForFunction"), node.getName()));
		if (trapInfinity && isInfinite(result))
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("standard.StandardEvaluator.InfiniteValueForFunction"), node.getName(), result.toString()));
		return result;
	}

	/**
	 * Calls a function with evaluated arguments.
	 */
	private Object call(PostfixMathCommandI pfmc, Object[] args) throws EvaluationException {
		int n = args.length;
		if (n == 1 && pfmc instanceof UnaryFunction)
			return ((UnaryFunction) pfmc).eval(args[0]);
		if (n == 2 && pfmc instanceof BinaryFunction)
			return ((BinaryFunction) pfmc).eval(args[0], args[1]);
		if (n == 2 && pfmc instanceof NaryBinaryFunction)
			return ((NaryBinaryFunction) pfmc).eval(args[0], args[1]);
		if (pfmc instanceof NaryFunction) {
			pfmc.setCurNumberOfParameters(n);
			return ((NaryFunction) pfmc).eval(args);
		}

		// Any other function takes its arguments from the stack, the first pushed first.
		if (stack == null)
			stack = new Stack<Object>();
		int base = stack.size();
		for (Object arg : args)
			stack.push(arg);
		pfmc.setCurNumberOfParameters(n);
		pfmc.run(stack);
		if (stack.size() != base + 1)
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("functions.StackError"), pfmc.getName()));
		return stack.pop();
	}

	private static boolean isNaN(Object value) {
		return (value instanceof Double && ((Double) value).isNaN())
				|| (value instanceof Float && ((Float) value).isNaN());
	}

	private static boolean isInfinite(Object value) {
		return (value instanceof Double && ((Double) value).isInfinite())
				|| (value instanceof Float && ((Float) value).isInfinite());
	}

	/**
	 * A new evaluator with the same trap settings.
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		FastEvaluator fe = new FastEvaluator();
		fe.trapNullValues = trapNullValues;
		fe.trapNaN = trapNaN;
		fe.trapInfinity = trapInfinity;
		return fe;
	}

	@Override
	public void init(Jep jep) {
	}

	/**
	 * @return is trapping of null values enabled
	 */
	public boolean isTrapNullValues() {
		return trapNullValues;
	}

	/**
	 * @param trapNullValues true to trap null values
	 */
	public void setTrapNullValues(boolean trapNullValues) {
		this.trapNullValues = trapNullValues;
	}

	/**
	 * @return is trapping of NaN values enabled
	 */
	public boolean isTrapNaN() {
		return trapNaN;
	}

	/**
	 * @param trapNaN true to trap NaN values
	 */
	public void setTrapNaN(boolean trapNaN) {
		this.trapNaN = trapNaN;
	}

	/**
	 * @return is trapping of infinite values enabled
	 */
	public boolean isTrapInfinity() {
		return trapInfinity;
	}

	/**
	 * @param trapInfinity true to trap infinite values
	 */
	public void setTrapInfinity(boolean trapInfinity) {
		this.trapInfinity = trapInfinity;
	}
}
