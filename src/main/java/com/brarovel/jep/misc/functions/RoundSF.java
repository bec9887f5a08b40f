package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.NaryFunction;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * A function to round a real number to a given number of significant figures.
 *
 */
public class RoundSF extends NaryFunction {

	private static final long serialVersionUID = 330L;
	
	ArrayList<MathContext> mcs = new ArrayList<MathContext>(20);
	
	/**
	 * Creates the rounding function.
	 */
	public RoundSF() {
		// Caches contexts for precisions 0 to 19. Precision 0 means unlimited in MathContext, so
		// sf=0 does not round.
		for(int i=0;i<20;i++)
			mcs.add(i,new MathContext(i,RoundingMode.HALF_EVEN));
	}
	
	public BigDecimal bigDecValue(String s, int sf) {
		// use a cached math context when available, otherwise create one
		MathContext mc;
		if(sf>=0 && sf<mcs.size())
			mc = mcs.get(sf);
		else
			mc = new MathContext(sf,RoundingMode.HALF_EVEN);
		return new BigDecimal(s,mc);
	}
	
	@Override
	public boolean checkNumberOfParameters(int n) {
		return n==1 || n==2;
	}

	@Override
	public Object eval(Object[] args) throws EvaluationException {
		if(!(args[0] instanceof Number))
			throw new IllegalParameterException(this,0,Number.class,args[0]);
		// The default is 16 significant figures.
		int sf = 16;
		if(args.length==2) {
			sf = asStrictInt(1, args[1]);
			if(sf<0)
				throw new IllegalParameterException(this,1,args[1]);
		}
		// Rounding works on the decimal text: 0.30000000000000004 has 17 digits and rounds at 16
		// to 0.3.
		String s = args[0].toString();
		// A Double is always returned, whatever the input Number type.
		return bigDecValue(s, sf).doubleValue();
	}

}
