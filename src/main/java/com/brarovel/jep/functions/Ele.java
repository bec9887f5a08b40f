/*
 * Reads elements from vectors and nested vectors by index and, as an l-value, writes an element of
 * a vector variable. eval passes every argument to ele(Object[]), which sends two or three
 * arguments to dedicated methods and longer lists to a loop that descends one nesting level per
 * index. Indices are one-based unless the zeroIndexing constructor argument is true; indexShift is
 * subtracted before each bounds check and added back for error messages. Writes leave the stored
 * vector untouched: set copies each vector on the path and assigns the copy to the variable.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

/**
 * Element access for vectors and nested vectors. Can also be used
 * as an l-value to set an element of a vector variable.
 * 
 */

public class Ele extends NaryFunction implements LValueI {

	/**
	 * 1 for one-based indexing, 0 for zero-based; it is subtracted from every index the user
	 * gives.
	 */
	protected int indexShift;

	private static final long serialVersionUID = 340L;

	/**
	 * Default constructor.
	 */
	public Ele() {
		this(false);
	}

	public Ele(boolean zeroIndexing) {
		super();

		indexShift = !zeroIndexing ? 1 : 0;

		// -1 marks a variable argument count, which checkNumberOfParameters then limits to at
		// least two: the vector plus one or more indices.
		numberOfParameters = -1;
	}

	@Override
	public boolean checkNumberOfParameters(int n) {
		return (n >= 2);
	}

	/**
	 * @return the element of the vector at the given index
	 */
	public Object ele(Object param1, Object param2) throws EvaluationException {
		int index;
		if (!(param1 instanceof Vector<?>)) {
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("functions.Ele.LhsMustBeAVector"), param1));
		}

		Vector<?> vec1 = (Vector<?>) param1;
		if (param2 instanceof Vector<?>) {
			Vector<?> vec2 = (Vector<?>) param2;
			if (vec2.size() != 1) {
				throw new EvaluationException(MessageFormat.format(JepMessages
						.getString("functions.Ele.OnlySingleDimArraysSupported"), param2
								.toString()));
			}
			// A one-element vector such as [2] is accepted as an index. Its element must be a
			// Number and is truncated by intValue(), so 2.7 becomes 2.
			if (!(vec2.firstElement() instanceof Number))
				throw new EvaluationException(MessageFormat.format(JepMessages
						.getString("functions.Ele.RhsMustBeANumber"), param2.toString()));
			index = ((Number) (vec2.firstElement())).intValue();
		} else {
			// Any other index goes through asStrictInt as parameter position 1.
			index = this.asStrictInt(1, param2);
		}

		// With one-based indexing and x=[10,20,30], index 3 becomes 2 and returns 30, while index
		// 4 becomes 3, fails the check and is reported as 4.
		index -= indexShift;
		if (index >= vec1.size() || index < 0) {
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("functions.Ele.IndexOutOfRange"), index+indexShift));
		}

		return vec1.elementAt(index);
	}

	public Object ele(Object param1, Object param2, Object param3)
			throws EvaluationException {
		Object ans;

		// ensure param1 is a vector
		if (!(param1 instanceof Vector)) {
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Ele.LhsMustBeAVector"),
					param1.toString()));
		}

		// figure out the indices.
		int index1 = this.asStrictInt(1, param2) - indexShift;
		int index2 = this.asStrictInt(2, param3) - indexShift;

		Vector<?> vec1 = ((Vector<?>) param1);
		if (index1 >= vec1.size() || index1 < 0) {
			throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Ele.IndexOutOfRange"),
					(index1+indexShift)));
		}

		// ensure that the first selection of the matrix is a vector
		ans = vec1.elementAt(index1);
		// The first index must select a row that is itself a vector. For [[1,2],[3,4]] with
		// one-based indices 2,1 it picks row [3,4] and then returns 3.
		if (!(ans instanceof Vector)) {
			throw new EvaluationException(JepMessages
					.getString("functions.Ele.LhsMustBeAVectorOfVectors"));
		}

		// finally extract the desired number
		vec1 = ((Vector<?>) ans);
		if (index2 >= vec1.size() || index2 < 0) {
			throw new EvaluationException(MessageFormat.format(JepMessages
					.getString("functions.Ele.IndexOutOfRange"), (index2+indexShift)));
		}

		return vec1.elementAt(index2);
	}

	public Object ele(Object obj, Object[] o) throws EvaluationException {
		Object ans = obj;
		// Each index descends one level. Running out of nesting before the indices are used up
		// raises the dimension mismatch error, while nesting left over is returned as a
		// sub-vector.
		for (int i = 0; i < o.length; i++) {
			
			if (!(ans instanceof Vector)) {
				throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Ele.MissMatchInDimensions"),obj.toString(),Arrays.toString(o)));
			}
			// Parameter position i+1 counts the vector itself as position 0.
			int index = asStrictInt(i+1,o[i])-indexShift;

			Vector<?> vec = (Vector<?>) ans;
			if (index >= vec.size() || index < 0) {
				throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Ele.IndexOutOfRange"),
						index+indexShift));
			}
			ans = vec.elementAt(index);
		}
		return ans;
	}

	public Object ele(Object[] o) throws EvaluationException {
		if (o.length == 2) {
			return ele(o[0], o[1]);
		} else if (o.length == 3) {
			return ele(o[0], o[1], o[2]);
		} else {
			// Drops the vector so that obj holds only the indices.
			Object[] obj = new Object[o.length - 1];
			System.arraycopy(o, 1, obj, 0, o.length - 1);
			return ele(o[0], obj);
		}
	}

	@Override
	public Object eval(Object[] param) throws EvaluationException {
		return ele(param);
	}

	@Override
	public void set(Evaluator ev, Node node, Object value) throws EvaluationException {
		// The first child of the node must be a variable node; the remaining children are index
		// expressions evaluated here.
		ASTVarNode var = null;
		Node child = node.jjtGetChild(0);
		if (child instanceof ASTVarNode)
			var = (ASTVarNode) child;
		else
			throw new EvaluationException(JepMessages
							.getString("functions.Ele.LhsMustBeAVariable"));
		Variable v = this.getVariable(ev,var);
		if(node.jjtGetNumChildren()==2) {
			child = node.jjtGetChild(1);
			Object rhs = ev.eval(child);
			int index=0;
			if(rhs instanceof Number) {
				// Unlike ele, this path truncates with intValue, so 2.7 indexes as 2.
				index = ((Number) rhs).intValue()-indexShift;
			} else if(rhs instanceof Vector<?>) {
				Vector<?> v2 = (Vector<?>)rhs;
				if(v2.size()!=1)
					throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Ele.OnlySingleDimArraysSupported"), rhs.toString()));
				if(!(v2.firstElement() instanceof Number))
					throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Ele.RhsMustBeANumber"), rhs.toString()));
				index = ((Number) v2.firstElement()).intValue() - indexShift;
			} else 
				throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Ele.RhsMustBeANumber"), rhs));
			Object curVal = v.getValue();
			
			if(!(curVal instanceof Vector<?>)) {
				throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Ele.VariableMustBeAVector"), v.getName(),String.valueOf(curVal)));
			} else {
				Vector<?> curVec = (Vector<?>)curVal;
				// The new vector is built from the current one, and only the new vector is changed
				// and assigned to the variable.
				Vector<Object> newVec = new Vector<Object>(curVec);
				if (index >= newVec.size() || index < 0)
					throw new EvaluationException(MessageFormat.format(
							JepMessages.getString("functions.Ele.IndexOutOfRange"), index+indexShift));
				newVec.set(index,value);
				v.setValue(newVec);
			}
		} else {
			// With more than one index, each must evaluate to a Number and is truncated and
			// shifted before setEle rebuilds the nested vector.
			int[] indices = new int[node.jjtGetNumChildren()-1];
			for(int i=0; i<indices.length; ++i) {
				child = node.jjtGetChild(i+1);
				Object rhs = ev.eval(child);
				if(rhs instanceof Number) {
					indices[i] = ((Number) rhs).intValue()-indexShift;
				} else
					throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Ele.IndexShouldBeAnInteger"), rhs.toString()));
				
			}
			
			Object curVal = v.getValue();
			if(!(curVal instanceof Vector<?>)) {
				throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.Ele.VariableMustBeAVector"), v.getName(),String.valueOf(curVal)));
			} else {
				v.setValue(setEle(curVal,indices,0,value));
			}
		}
	}

	/**
	 * Protected hook that subclasses can override to resolve the variable another way; here it
	 * returns the variable held by the node.
	 */
	protected Variable getVariable(Evaluator ev, ASTVarNode var) {
		return var.getVar();
	}
	
	/**
	 * Returns a copy of the nested vector with the element at the given
	 * indices (from position p onwards) replaced by value.
	 */
	Object setEle(Object curVal, int[] indices,int p,Object value) throws EvaluationException {
		// Recurses one level per index and copies each vector along the path, so other branches
		// stay shared with the old value. For x=[[1,2],[3,4]] with indices {1,0} and value 9, the
		// outer copy receives at position 1 a copy of [3,4] with 9 at position 0, giving
		// [[1,2],[9,4]].
		int index = indices[p];
		if (!(curVal instanceof Vector<?>))
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("functions.Ele.MissMatchInDimensions"), String.valueOf(curVal), index+indexShift));
		Vector<?> curVec = (Vector<?>)curVal;
		Vector<Object> newVec = new Vector<Object>(curVec);
		if (index < 0 || index >= newVec.size()) {
			throw new EvaluationException(MessageFormat.format(
					JepMessages.getString("functions.Ele.IndexOutOfRange"), index+indexShift));
		}
		if(p==indices.length-1) {
			newVec.set(index,value);
			return newVec;
		} else {
			// Puts the rebuilt copy of the child in place of the old child.
			newVec.set(index,setEle(newVec.get(index),indices,p+1,value));
			return newVec;
		}
	}
	
}
