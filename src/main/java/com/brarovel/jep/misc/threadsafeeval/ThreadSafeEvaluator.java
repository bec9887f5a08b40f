package com.brarovel.jep.misc.threadsafeeval;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;
import com.brarovel.jep.VariableTable;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.FastEvaluator;

import java.text.MessageFormat;

/** A replacement for the default evaluator {@link FastEvaluator}.
 * To use you must also use the {@link ThreadSafeEle} function in place of
 * {@link com.brarovel.jep.functions.Ele}.
 *  
 */
public class ThreadSafeEvaluator extends FastEvaluator {
	private static final long serialVersionUID = 350L;
	protected Jep jep;
	protected VariableTable vt;

	@Override
	public JepComponent getLightWeightInstance() {
		// The new instance has no jep or vt until init is called on it.
		return new ThreadSafeEvaluator();
	}

	/** Gets the variable with the given name, adding it to the table if it is not present. */
	public Variable getVariable(String name) 
	{
		// A missing name is added to vt rather than reported, so assignment can create variables.
		Variable var = vt.getVariable(name);
		if(var==null) return vt.addVariable(name);
		else return var;
	}
	
	@Override
	public void init(Jep jep) {
		this.jep = jep;
		// The table used for lookups is the one belonging to the Jep passed in here.
		vt = jep.getVariableTable();
		super.init(jep);
	}
	
	@Override
	public Object visitVar(Node node) throws EvaluationException {
		String name = node.getName();
		// The lookup is by name in vt rather than through the node's Variable, so values come from
		// this evaluator's table.
		Variable var = vt.getVariable(name);
		// Checks run in this order: unset, null, NaN, infinite. Each of the last three applies
		// only when its trap flag is on.
		if (var == null || !var.hasValidValue()) {
			String s = MessageFormat.format(
					JepMessages
							.getString("standard.FastEvaluator.CouldNotEvaluateVariableNoValueSet"),
					name);
			throw new EvaluationException(s);
		} else {
			Object v = var.getValue();
			if (trapNullValues && v == null) {
				String s = MessageFormat
						.format(
								JepMessages
										.getString("standard.FastEvaluator.CouldNotEvaluateVariableNullValue"),
								var.getName());
				throw new EvaluationException(s);
			}

			// Only Double and Float are tested, so other numeric types never count as NaN.
			if (trapNaN) {
				boolean nan = false;
				if (v instanceof Double) {
					nan = ((Double) v).isNaN();
				} else if (v instanceof Float) {
					nan = ((Float) v).isNaN();
				}

				if (nan) {
					String s = MessageFormat
					.format(
							JepMessages
									.getString("standard.FastEvaluator.NaNValueForVariable"),
									var.getName());
					throw new EvaluationException(s);
				}
			}

			// As with NaN, only Double and Float can be infinite here. The message takes the value
			// first and the name second.
			if (trapInfinity) {
				boolean infinity = false;
				if (v instanceof Double) {
					infinity = ((Double) v).isInfinite();
				} else if (v instanceof Float) {
					infinity = ((Float) v).isInfinite();
				}

				if (infinity) {
					String s = MessageFormat
					.format(
							JepMessages
									.getString("standard.FastEvaluator.InfiniteValueForVariable"),
									v.toString(), var.getName());
					throw new EvaluationException(s);
				}
			}

			return v;
		}
	}
	
}
