package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.Comparative;
import com.brarovel.jep.functions.IllegalParameterException;

import java.math.BigDecimal;

/**
 * BigDecimal specific Relational ('<','>' etc) binary operators.
 */
public class BigDecRelational extends Comparative {
    
  private static final long serialVersionUID = 340L;
    
  /**
   * Disabled by default, so strings are rejected unless setAllowStrings(true) is called.
   */
  private boolean allowStrings=false;
  /** Identifier for operator
   * @see Comparative
   */
	protected int id;

	
	/* (non-Javadoc)
	 * @see com.brarovel.jep.functions.Comparative#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public boolean compare(Object lobj, Object robj) throws EvaluationException  {
		if (lobj instanceof BigDecimal) {
			if (robj instanceof BigDecimal) {
				BigDecimal left = (BigDecimal)lobj;
				BigDecimal right = (BigDecimal)robj;
				switch(id) {
				case LT: return left.compareTo(right)<0;
				case GT: return left.compareTo(right)>0;
				case LE: return left.compareTo(right)<=0;
				case GE: return left.compareTo(right)>=0;
				// compareTo ignores scale, so 2.0 and 2.00 count as equal.
				case NE: return left.compareTo(right)!=0;
				case EQ: return left.compareTo(right)==0;
				// An id that matches none of the constants always yields false.
				default: return false;
				}
			}
			
			if (robj instanceof Double) {
	            return compare(lobj, BigDecimal.valueOf((Double) robj));
	        }
			
			if (robj instanceof Integer) {
	            return compare(lobj, BigDecimal.valueOf((Integer) robj));
	        }
			
			if (robj instanceof Float) {
	            return compare(lobj, BigDecimal.valueOf((Float) robj));
	        }
			
			if (robj instanceof Short) {
	            return compare(lobj, BigDecimal.valueOf((Short) robj));
	        }
			
			if (robj instanceof Long) {
	            return compare(lobj, BigDecimal.valueOf((Long) robj));
	        }
			
            // A BigDecimal on the left can only be compared with a number. Boolean and String
            // operands on the right are rejected here.
            throw new IllegalParameterException(this, 1, BigDecimal.class, robj);
		}
		
		// When string comparison is disabled, string operands fall through to the final throw and
		// are reported as the first argument.
		if (allowStrings && lobj instanceof String) {
			if (robj instanceof String) {
					String left = (String)lobj;
					String right = (String)robj;
					switch(id) {
					// String.compareTo orders by UTF-16 code unit and is case sensitive, so "B" <
					// "a".
					case LT: return left.compareTo(right)<0;
					case GT: return left.compareTo(right)>0;
					case LE: return left.compareTo(right)<=0;
					case GE: return left.compareTo(right)>=0;
					case NE: return left.compareTo(right)!=0;
					case EQ: return left.compareTo(right)==0;
					default: return false;
				}
			}
            throw new IllegalParameterException(this, 1, String.class, robj);
		}

		// Boolean.compareTo orders false before true.
		if (lobj instanceof Boolean) {
			if (robj instanceof Boolean) {
					Boolean left = (Boolean)lobj;
					Boolean right = (Boolean)robj;
					switch(id) {
					case LT: return left.compareTo(right) < 0;
					case GT: return left.compareTo(right) > 0;
					case LE: return left.compareTo(right) <= 0;
					case GE: return left.compareTo(right) >= 0;
					case NE: return left.compareTo(right) != 0;
					case EQ: return left.compareTo(right) == 0;
					default: return false;
				}
			}
            throw new IllegalParameterException(this, 1, BigDecimal.class, robj);
		}
		/* Allow autocast of numbers */
		
		if (lobj instanceof Double) {
			// Only the left side is converted here. The recursive call handles the right side in
			// the BigDecimal branch, so mixed number types compare as BigDecimals.
			return compare(BigDecimal.valueOf((Double) lobj), robj);
        }
		
		if (lobj instanceof Integer) {
			return compare(BigDecimal.valueOf((Integer) lobj), robj);
        }
		
		if (lobj instanceof Float) {
			return compare(BigDecimal.valueOf((Float) lobj), robj);
        }
		
		if (lobj instanceof Short) {
			return compare(BigDecimal.valueOf((Short) lobj), robj);
        }
		
		if (lobj instanceof Long) {
			return compare(BigDecimal.valueOf((Long) lobj), robj);
        }
		
        throw new IllegalParameterException(this, 0, BigDecimal.class, lobj);
		
	}

	
	/**
	 * Constructs the operator given the type of processing to perform.
	 * Should be one of:
	 * {@link Comparative#LE Comparative.LE},
	 * {@link Comparative#LT Comparative.LT},
	 * {@link Comparative#NE Comparative.NE},
	 * {@link Comparative#EQ Comparative.EQ},
	 * {@link Comparative#GT Comparative.GT},
	 * {@link Comparative#GE Comparative.GE}.
	 * @param id identifies the operator
	 */
	public BigDecRelational(int id) {
		super(id);
		// The id is kept here for the switch statements in compare.
		this.id = id;
		this.numberOfParameters=2;
	}
	

	@Override
	public Object eval(Object left,Object right)  throws EvaluationException  {
	    // The boolean result is boxed to Boolean.
	    return compare(left,right);
	}
	
	/** Check whether this operation is allowed for strings 
	 * @return true is this non-numeric arguments are allowed */
	public boolean getAllowStrings() {
	  return allowStrings;
	}

	/** Allow this operation for strings 
	 * @param b true to allow non-numeric arguments*/
	public void setAllowStrings(boolean b) {
	  allowStrings = b;
	}
	
}
