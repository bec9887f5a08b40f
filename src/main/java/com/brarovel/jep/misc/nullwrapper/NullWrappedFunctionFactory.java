package com.brarovel.jep.misc.nullwrapper;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.Assign;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.Ele;
import com.brarovel.jep.functions.If;
import com.brarovel.jep.functions.LazyLogical;
import com.brarovel.jep.functions.List;
import com.brarovel.jep.functions.NaryBinaryFunction;
import com.brarovel.jep.functions.NaryFunction;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.functions.UnaryFunction;
import com.brarovel.jep.misc.functions.Case;
import com.brarovel.jep.misc.functions.IsNull;
import com.brarovel.jep.misc.functions.Switch;
import com.brarovel.jep.misc.functions.SwitchDefault;
import com.brarovel.jep.misc.javaops.AbstractInc;
import com.brarovel.jep.misc.javaops.OpEquals;
import com.brarovel.jep.misc.javaops.TernaryConditional;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedAbstractInc;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedBinary;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedFunctionI;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedIf;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedLazyLogical;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedNary;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedNaryBinary;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedPfmc;
import com.brarovel.jep.misc.nullwrapper.functions.NullWrappedUnary;

/**
 * A factory which creates versions of functions that support "null" values.
 *
 */
public class NullWrappedFunctionFactory implements JepComponent {
	private static final long serialVersionUID = 350L;

	/*
	 * (non-Javadoc)
	 * @see com.brarovel.jep.JepComponent#getLightWeightInstance()
	 */
	public JepComponent getLightWeightInstance() {
		// Holds no state, so the same instance is shared.
		return this;
	}

	/**
	 * Returns a replacement for functions needing special null handling. Null means no special
	 * case applies, and getWrappedFunction then uses its general type-based wrapping.
	 */
	protected PostfixMathCommandI getSpecialFunction(PostfixMathCommandI pfi) {
		//If and Ternary
		if(pfi instanceof If || pfi instanceof TernaryConditional) {
			return new NullWrappedIf();
		} 
		//LazyLogical AND or OR
		else if(pfi instanceof LazyLogical) {
			LazyLogical ll = (LazyLogical) pfi;
			// Only AND and OR get a null-aware replacement; any other id falls through to the
			// general wrapping.
			if(ll.getId()== LazyLogical.AND) {
				return new NullWrappedLazyLogical(NullWrappedLazyLogical.AND);
			}
			if(ll.getId()== LazyLogical.OR) {
				return new NullWrappedLazyLogical(NullWrappedLazyLogical.OR);
			}
			return null;
		}
		//return the original function for Assign, List, Ele and IsNull
		else if(pfi instanceof Assign || pfi instanceof List
				|| pfi instanceof Ele || pfi instanceof IsNull) {
			// These functions are returned unchanged rather than wrapped.
			return pfi;
		} 
		//Create Case and Switch with null behaviours
		else if(pfi instanceof Case) {
			Case c = (Case) pfi;
			// A Case already returning null is reused. Otherwise a new one is built, keeping the
			// default value when there is one.
			if(c.getNullBehaviour()==Case.NullBehaviour.RETURN_NULL) {
				return pfi;
			} else {
				if(c.isHasDefault()) 
					return new Case(c.getDefaultVal(), Case.NullBehaviour.RETURN_NULL);
				else 
					return new Case(Case.NullBehaviour.RETURN_NULL);
			}
		}
		else if(pfi instanceof Switch) {
			if(((Switch)pfi).getNullBehaviour()==Switch.NullBehaviour.RETURN_NULL) {
				return pfi;
			} else {
				return new Switch(Switch.NullBehaviour.RETURN_NULL);
			}
		}
		else if(pfi instanceof SwitchDefault) {
			if(((SwitchDefault)pfi).getNullBehaviour()==SwitchDefault.NullBehaviour.RETURN_NULL) { 
				return pfi;
			} else {
				return new SwitchDefault(SwitchDefault.NullBehaviour.RETURN_NULL);
			}
		}
		//OpEquals
		else if(pfi instanceof OpEquals) {
			OpEquals oeq = (OpEquals) pfi;
			// The inner function of the compound assignment is wrapped through the full factory,
			// and the result goes into a new OpEquals.
			return new OpEquals(getWrappedFunction(oeq.getRoot()));
		}
		//Wrap AbstractInc unless already wrapped
		else if(pfi instanceof AbstractInc && !(pfi instanceof NullWrappedAbstractInc)) {
			AbstractInc ai = (AbstractInc) pfi;		
			return new NullWrappedAbstractInc(ai);
		}
		else {
			return null;
		}
	}

	/**
	 * Returns a PostfixMathCommandI that supports "null" values.
	 * 
	 * Does nothing if pfi already an instance of {@link NullWrappedFunctionI}
	 * @param pfi
	 * @return A {@link NullWrappedFunctionI} instance
	 */
	public PostfixMathCommandI getWrappedFunction(PostfixMathCommandI pfi) {
		// Null in gives null out.
		if(pfi == null) return null;
		PostfixMathCommandI special = getSpecialFunction(pfi);
		// Special cases come first, so they apply even to functions that already implement
		// NullWrappedFunctionI.
		if(special != null) return special;
		if(pfi instanceof NullWrappedFunctionI) {
			return pfi;
		} else if(pfi instanceof CallbackEvaluationI) {
			// Callback-evaluated functions get no wrapper; they evaluate their own arguments.
			return pfi;
		} else if(pfi instanceof UnaryFunction) {
			return new NullWrappedUnary((UnaryFunction) pfi);
		} else if(pfi instanceof BinaryFunction) {
			return new NullWrappedBinary((BinaryFunction) pfi);
		} else if(pfi instanceof NaryFunction) {
			return new NullWrappedNary((NaryFunction) pfi);
		} else if(pfi instanceof NaryBinaryFunction) {
			return new NullWrappedNaryBinary((NaryBinaryFunction) pfi);
		} else {
			// A function with no parameters cannot receive a null argument, so it is kept as is.
			if(pfi.getNumberOfParameters()==0)
				return pfi;
			// Other PostfixMathCommand subclasses get the generic wrapper. Other implementations
			// of the interface are returned unwrapped.
			if(pfi instanceof PostfixMathCommand)
				return new NullWrappedPfmc((PostfixMathCommand)pfi);
			else
				return pfi;
		}
	}


	/*
	 * (non-Javadoc)
	 * @see com.brarovel.jep.JepComponent#init(com.brarovel.jep.Jep)
	 */
	public void init(Jep jep) {}		


}
