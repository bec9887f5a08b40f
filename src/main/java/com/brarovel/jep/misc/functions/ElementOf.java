package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.ArrayFunctionBase;
import com.brarovel.jep.functions.Comparative;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

/**
 * The ElementOf function.
 * Syntax: <code>a ElementOf [3,4,5]</code>
 * Evaluates to true if a is one of the members of the array. <br>
 * Can also be called as a function e.g.
 * <code>"ElementOf(element, a,b,c,...)"</code> with
 * first argument being element in question.<br>
 * Note that this is a post calculation function which means
 * that the arguments have to be evaluated each time (there is not short circuiting).
 * A {@link Case} function or a conditional expression should be used
 * unless there is a particular reason for wanting the behaviour that everything is calculated first.
 * <br> Uses a Comparative function to test equality so
 * that it will work on arbitrary data types.
 *
 */
public class ElementOf extends ArrayFunctionBase {

	private static final long serialVersionUID = 350L;
	
	protected Comparative comp;
	boolean in;

	/**
	 * Retains the comparative used for equality tests.
	 * @param comp the comparative used to test equality
	 * @param in true if identity function for in, false for not in
	 */
	public ElementOf(Comparative comp, boolean in) {
		this.comp = comp;
		this.in = in;
	}
	
	/** Called by the array evaluator.
	 * Tests whether the first element equals any element of the list.
	 * 
	 * @param first  first element
	 * @param ar argument list
	 * @return whether first is in ar, negated if this is a not-in function
	 * @throws EvaluationException when the equality test does
	 */
	protected Object calc(Object first, List<Object> ar) throws EvaluationException {
		boolean val = false;
		// run fills ar from the top of the stack, last argument first, so walking backwards tests
		// the arguments in the order they were written.
		for(ListIterator<Object> it = ar.listIterator(ar.size()); it.hasPrevious();) {	
			Object curRight = it.previous();
			// Stops at the first element the comparative reports as equal. Any exception from eq
			// propagates.
			if(comp.eq(first,curRight)) {
				val=true;
				break;				
			}
		}
		// For the not-in form the result is negated. With no list elements the result is false for
		// in and true for not-in.
		return in?  val : !val; 
	}
	
	/**  This function should not actually be called */
	@Override
	protected Object calc(List<Object> ar) throws EvaluationException {
		// run is overridden to call the two-argument calc, so this form is not reached through
		// run.
		throw new EvaluationException(
				getName()+JepMessages.getString("ElementOf.CalcMethodShouldNotBeCalled"));
	}
	
	
	/**
	 * Override the  {@link ArrayFunctionBase} version
	 * and fetch the arguments in the opposite order.
	 */
	@Override
	public void run(Stack<Object> stack) throws EvaluationException {
		// The only argument left on the stack after this loop is the element being tested.
		if (curNumberOfParameters == 0)
			throwAtLeastOneExcep();
		List<Object> ar = new ArrayList<Object>();
		for (int i = 0; i < curNumberOfParameters-1; i++)
			addToArray(ar, stack.pop());
		stack.push(calc(stack.pop(),ar));

	}
}
