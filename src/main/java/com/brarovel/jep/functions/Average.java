package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.reals.RealUnaryFunction;

/**
 * Average function for single real arguments.
 */
public class Average extends ArrayFunctionBase implements RealUnaryFunction {
	private static final long serialVersionUID = 310L;

	protected Add add = new Add();
	protected Divide div = new Divide();
	
	/**
	 * Default constructor
	 */
	public Average() {}
	
	/**
	 * Constructor allowing override of the add and div functions.
	 * @param add the add function
	 * @param div the divide function
	 */
	public Average(Add add, Divide div) {
		this.add = add;
		this.div = div;
	}

	/** 
	 * Calculating average of a list of objects.
	 * @param pl a list of objects
	 * @return the average of the list 
	 * @throws EvaluationException if an error occurs
	 */
	public Object average(java.util.List<Object> pl) throws EvaluationException {
		// An empty list throws when the setting is EXCEPTION and returns NaN when it is NAN.
		if(pl.size()==0) {
			switch(zeroLengthErrorBehaviour) {
			case EXCEPTION:
				throwAtLeastOneExcep();
				break;
			case NAN:
				return NaN;
			}
		}

		// The sum starts from the first element, so the types follow Add's rules. For [2,4,9], 15
		// is divided by 3 to give 5.0. Vectors are averaged element-wise.
		Object sum = pl.get(0);
		for(int i=1;i<pl.size();++i) {
			sum = add.add(sum, pl.get(i));
		}
		return div.div(sum,pl.size());
	}

	@Override
	protected Object calc(java.util.List<Object> vals) throws EvaluationException {
		return average(vals);
	}
	
	/**
	 * As a real unary function, the average of a single value is that value.
	 */
	@Override
	public double evaluate(double value) {
		return value;
	}

}
