package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.standard.Complex;

import java.text.MessageFormat;

/**
 * Class for comparative operations.  A single class is used to implement
 * all of the comparative operations to save on instances.
 *
 */
public class Comparative extends BinaryFunction {

	/**
	 * less than
	 */
	public static final int LT = 0;
	/**
	 * greater than
	 */
	public static final int GT = 1;
	/**
	 * less than or equals
	 */
	public static final int LE = 2;
	/**
	 * greater than or equals
	 */
	public static final int GE = 3;
	/**
	 * not equals
	 */
	public static final int NE = 4;
	/**
	 * equals
	 */
	public static final int EQ = 5;
	
	private static final long serialVersionUID = 300L;
	
	/**
	 * Must be one of LT, GT, LE, GE, NE or EQ. The constructor rejects any other value, and
	 * compare() switches on it for every call.
	 */
	private final int id;
	/**
	 * Used only when comparing Complex values in eq and ne. Number pairs are always compared
	 * exactly through doubleValue().
	 */
	double tolerance;
	
	/**
	 * Default tolerance of 1e-6.
	 * @param id
	 */
	public Comparative(int id) {
		// For example, two Complex values whose parts differ by less than 1e-6 count as equal
		// under eq.
		this(id,1e-6);
	}
	
	/**
	 * The value used when comparing doubles
	 * @param id 
	 * @param tolerance
	 */
	public Comparative(int id,double tolerance) {
		this.id = id;
		this.tolerance = tolerance;
		
		
		String name = null;
		
		// Maps the id to the function name that getName() reports in error messages. An unknown
		// id, say 6, fails here with the message "6", so no instance can hold an invalid id.
		switch(id) {
		case LT:
			name = "lt"; break;
		case GT:
			name = "gt";break;
		case GE:
			name = "ge";break;
		case LE:
			name = "le";break;
		case NE:
			name = "ne";break;
		case EQ:
			name = "eq";break;
		default:
			throw new IllegalArgumentException(Integer.toString(id));
		}
		setName(name);
		
	}

	/**
	 * Any two types of numbers are comparable. Also comparison can be between
	 * strings and when both are Boolean
	 * 
	 * @param param1 first argument.
	 * @param param2 second argument.
	 * @return  the result of comparing the arguments
	 * @throws EvaluationException if the arguments cannot be compared
	 */
	public boolean compare(Object param1,Object param2) throws EvaluationException {
		
		switch(id) {
		case LT:
			return lt(param1,param2);
		case GT:
			return gt(param1,param2);
		case GE:
			return ge(param1,param2);
		case LE:
			return le(param1,param2);
		case NE:
			return ne(param1,param2);
		case EQ:
			return eq(param1,param2);
		default:
			// Only reached for an id outside LT..EQ, which the constructor never accepts.
			return false;
		}
	}

	
	/**
	 * Compares two objects.
	 * Standard implementation for comparison of Objects
	 * Checks for two numbers and then two strings and then calls equals()
	 * @param param1  first argument.
	 * @param param2  second argument.
	 * @return  the result of comparing the arguments
	 * @throws EvaluationException if the first argument is null
	 * @see com.brarovel.jep.functions.BinaryFunction#eval(java.lang.Object, java.lang.Object)
	 */
	public boolean eq(Object param1,Object param2) throws EvaluationException {
		// The order of these checks matters. Number pairs compare exactly as doubles, so Integer 1
		// equals Double 1.0, and NaN never equals anything. A Number mixed with a Complex is
		// promoted to Complex and compared within tolerance. A Boolean mixed with a Number counts
		// as 1.0 or 0.0, so true eq 1 holds but true eq 2 does not.
		if(param1 instanceof Number && param2 instanceof Number)
			return ((Number)param1).doubleValue() == ((Number)param2).doubleValue();
		else if(param1 instanceof Complex && param2 instanceof Complex)
			return ((Complex) param1).equals((Complex)param2,tolerance);
		else if(param1 instanceof Complex && param2 instanceof Number)
			return ((Complex) param1).equals(new Complex((Number)param2),tolerance);
		else if(param2 instanceof Complex && param1 instanceof Number)
			return ((Complex) param2).equals(new Complex((Number)param1),tolerance);
		else if(param1 instanceof Boolean && param2 instanceof Boolean)
			return ((Boolean)param1).booleanValue() == ((Boolean)param2).booleanValue();
		else if(param1 instanceof Number && param2 instanceof Boolean)
			return ((Number)param1).doubleValue() == (((Boolean)param2).booleanValue()?1.0:0.0);
		else if(param1 instanceof String && param2 instanceof String)
			return ((String)param1).equals(param2);
		else if(param1 instanceof Boolean && param2 instanceof Number)
			return (((Boolean)param1).booleanValue()?1.0:0.0) == ((Number)param2).doubleValue();
		else if(param1 == null) {
			// Only a null first argument throws. A null second argument with a non-null first
			// falls through to equals().
			throw new IllegalParameterException(this, param1, param2);
		} else
			return param1.equals(param2);
	}

	/**
	 * @return Boolean.TRUE or Boolean.FALSE corresponding to the evaluation of the argument
	 * @throws EvaluationException if the arguments cannot be compared
	 * @see com.brarovel.jep.functions.BinaryFunction#eval(java.lang.Object, java.lang.Object)
	 */
	@Override
	public Object eval(Object param1,Object param2) throws EvaluationException {
		// Returns the shared Boolean constants rather than new objects.
		if(compare(param1,param2))
			return Boolean.TRUE;
		else
			return Boolean.FALSE;
	}
	
	/**
	 * Any two numbers or two String are comparable.
	 * @param param1 first argument.
	 * @param param2 second argument.
	 * @return  the result of comparing the arguments
	 * @throws EvaluationException if the arguments are not a number or a string
	 */
	public boolean ge(Object param1,Object param2) throws EvaluationException {
		// Ordering is defined only for two Numbers or two Strings. Strings compare by UTF-16 code
		// units, so "B" ge "a" is false. Booleans, mixed types and nulls all end in
		// IllegalParameterException.
		if(param1 instanceof Number && param2 instanceof Number)
			return ((Number)param1).doubleValue() >= ((Number)param2).doubleValue();
		else if(param1 instanceof String && param2 instanceof String)
			return (((String) param1).compareTo((String) param2))>=0;
		else
			if(param1 instanceof Complex || param2 instanceof Complex) {
				if(param1 instanceof Complex || param2 instanceof Complex) {
					throw new EvaluationException(
							MessageFormat.format(JepMessages.getString("functions.Comparative.NotDefinedForComplexNumbers"), getName()));
				}
			}
			// Reached for any pair that is not Number/Number or String/String, including Booleans
			// and nulls.
			throw new IllegalParameterException(this, param1, param2);
	}

	/**
	 * @return the id of the comparison operation
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @return The value used when comparing doubles.
	 */
	public double getTolerance() {
		return tolerance;
	}

	/**
	 * Any two numbers or two String are comparable.
	 * @param param1 first argument.
	 * @param param2 second argument.
	 * @return  the result of comparing the arguments
	 * @throws EvaluationException if the arguments are not a number or a string
	 */
	public boolean gt(Object param1,Object param2) throws EvaluationException {
		if(param1 instanceof Number && param2 instanceof Number)
			return ((Number)param1).doubleValue() > ((Number)param2).doubleValue();
		else if(param1 instanceof String && param2 instanceof String)
			return (((String) param1).compareTo((String) param2))>0;
		else {
			// Complex numbers have no ordering, so they get their own message instead of the
			// generic parameter error.
			if(param1 instanceof Complex || param2 instanceof Complex) {
				throw new EvaluationException(
						MessageFormat.format(JepMessages.getString("functions.Comparative.NotDefinedForComplexNumbers"), getName()));	
			}
			throw new IllegalParameterException(this, param1, param2);
		}
	}

	/**
	 * Any two numbers or two String are comparable.
	 * @param param1 first argument.
	 * @param param2 second argument.
	 * @return  the result of comparing the arguments
	 * @throws EvaluationException if the arguments are not a number or a string
	 */
	public boolean le(Object param1,Object param2) throws EvaluationException {
		if(param1 instanceof Number && param2 instanceof Number)
			return ((Number)param1).doubleValue() <= ((Number)param2).doubleValue();
		else if(param1 instanceof String && param2 instanceof String)
			return (((String) param1).compareTo((String) param2))<=0;
		else
			if(param1 instanceof Complex || param2 instanceof Complex) {
				if(param1 instanceof Complex || param2 instanceof Complex) {
					throw new EvaluationException(
							MessageFormat.format(JepMessages.getString("functions.Comparative.NotDefinedForComplexNumbers"), getName()));
				}
			}
			throw new IllegalParameterException(this, param1, param2);
	}

	/**
	 * Any two numbers or two String are comparable.
	 * @param param1 first argument.
	 * @param param2 second argument.
	 * @return  the result of comparing the arguments
	 * @throws EvaluationException if the arguments are not a number or a string
	 */
	public boolean lt(Object param1,Object param2) throws EvaluationException {
		if(param1 instanceof Number && param2 instanceof Number)
			return ((Number)param1).doubleValue() < ((Number)param2).doubleValue();
		else if(param1 instanceof String && param2 instanceof String)
			return (((String) param1).compareTo((String) param2))<0;
		else {
			if(param1 instanceof Complex || param2 instanceof Complex) {
				throw new EvaluationException(
						MessageFormat.format(JepMessages.getString("functions.Comparative.NotDefinedForComplexNumbers"), getName()));
			}
			throw new IllegalParameterException(this, param1, param2);
		}
	}

	
	/**
	 * Compares two objects.
	 * Standard implementation for comparison of Objects
	 * Checks for two numbers and then two strings and then calls equals()
	 * @param param1  first argument.
	 * @param param2  second argument.
	 * @return  the result of comparing the arguments
	 * @throws EvaluationException if the first argument is null
	 * @see com.brarovel.jep.functions.BinaryFunction#eval(java.lang.Object, java.lang.Object)
	 */
	public boolean ne(Object param1,Object param2) throws EvaluationException {
		// Mirrors eq branch for branch with the result negated. Both methods must keep the same
		// type order and the same Boolean-as-1.0/0.0 rule, or eq and ne could disagree.
		if(param1 instanceof Number && param2 instanceof Number)
			return ((Number)param1).doubleValue() != ((Number)param2).doubleValue();
		else if(param1 instanceof Complex && param2 instanceof Complex)
			return ! ((Complex) param1).equals((Complex)param2,tolerance);
		else if(param1 instanceof Complex && param2 instanceof Number)
			return ! ((Complex) param1).equals(new Complex((Number)param2),tolerance);
		else if(param2 instanceof Complex && param1 instanceof Number)
			return ! ((Complex) param2).equals(new Complex((Number)param1),tolerance);
		else if(param1 instanceof Boolean && param2 instanceof Boolean)
			return ((Boolean)param1).booleanValue() != ((Boolean)param2).booleanValue();
		else if(param1 instanceof String && param2 instanceof String)
			return !((String) param1).equals(param2);
		else if(param1 instanceof Number && param2 instanceof Boolean)
			return ((Number) param1).doubleValue() != 
				(((Boolean)param2).booleanValue()?1.0:0.0);
		else if(param1 instanceof Boolean && param2 instanceof Number)
			return (((Boolean)param1).booleanValue()?1.0:0.0) != ((Number)param2).doubleValue();
		else if(param1 == null) {
			// As in eq, only a null first argument throws.
			throw new IllegalParameterException(this, param1, param2);
		} else
			return !param1.equals(param2);
	}

	/**
	 * The value used when comparing doubles
	 * Only affects eq and ne.
	 * @param tolerance value used for tolerance.
	 */
	public void setTolerance(double tolerance) {
		// Changes only the Complex comparisons in eq and ne; Number comparisons stay exact.
		this.tolerance = tolerance;
	}
}
