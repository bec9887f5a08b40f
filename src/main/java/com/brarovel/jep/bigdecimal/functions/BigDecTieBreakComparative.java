package com.brarovel.jep.bigdecimal.functions;

import com.brarovel.jep.EvaluationException;

import java.math.BigDecimal;

/** 
 * Operators that follow < and > but, for numerically equal values, tie-break
 * on the number of significant figures (precision in BigDecimal).
 */
public class BigDecTieBreakComparative extends BigDecRelational {
    
    private static final long serialVersionUID = 350L;
    
    /** 
     * Creates the operator.
     * @param id {@link Comparative#LT} or {@link Comparative#GT}
     */
    public BigDecTieBreakComparative(int id) {
        super(id);
        // The tie-break is only defined for the strict orderings.
        if(id!=LT && id!=GT) {
            throw new IllegalArgumentException("Only LT and GT supported");
        }
    }

    @Override
    public boolean compare(Object left, Object right)  throws EvaluationException {
        if(!(left instanceof BigDecimal) || !(right instanceof BigDecimal)) {
            // Pairs that are not both BigDecimal get the plain relational comparison, including
            // its string and boolean handling.
            return super.compare(left, right);
        }
        
        BigDecimal lhs = (BigDecimal)left;
        BigDecimal rhs = (BigDecimal)right;
        
        /* if not equal, use standard < or > */
        int cmp=lhs.compareTo(rhs);
        if(cmp!=0) {
        	switch(id) {
        		case LT: return cmp<0;
        		case GT: return cmp>0;
        		default:
        			return false;
        	}
        }
        /* identical values (same scale) are never ordered */
        if(lhs.equals(rhs)) {
            return false;
        }
        
        /* compare numbers of significant figures */
        int precLHS = lhs.precision();
        int precRHS = rhs.precision();
        // Numerically equal values reaching here differ in scale, for example 2.0 (precision 2)
        // against 2.00 (precision 3) gives true for LT and false for GT. Zeros such as 0.0 and
        // 0.00 both have precision 1 and give false.
        return id==LT ? precLHS<precRHS : precLHS>precRHS;
        
    }

}
