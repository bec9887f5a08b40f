package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * A postfix math command for binary 'and'/'or' operations.
 * Numbers are converted to booleans in the usual way if
 * allowNumbers is set
 * The same operator is used independent of the symbol
 * in the input stream.
 */
public class LazyLogical extends PostfixMathCommand implements CallbackEvaluationI {

	private static final long serialVersionUID = 300L;
	/*
   * Ids for the Logical function
   */
  /** id for 'and' */
  public static final int AND = 0;
  /** id for 'or' */
  public static final int OR = 1;
  
  /**
   *  The id for the logical function
   */
  protected int id;

  /**
   * If allowNumbers is true then numbers can also be
   * converted between true and false where non zero
   * == true.  False if neither boolean or number.
   */
  protected boolean allowNumbers=true;
  
  /**
   * Constructor, define the number of parameters.
   * Normally called through {@link #LazyLogical(int, boolean)}
   * @param id the identifier, AND or OR.
   */
  public LazyLogical(int id) {
    this.id=id;
    numberOfParameters = 2;
  }

  /**
   * Constructor, defines the number of parameters.
   * @param id the identifier, AND or OR 
   * @param disallowNumbers if true numbers are not transformed into booleans and an exception is thrown instead
   */
  public LazyLogical(int id,boolean disallowNumbers) {
    this.id=id;
    numberOfParameters = 2;
    // The flag is inverted: true here means numbers are rejected.
    allowNumbers=!disallowNumbers;
  }

  /**
   * Receives the unevaluated node so the second child can be skipped. The child count is checked
   * here because the children are evaluated on demand.
   */
  @Override
	public Object evaluate(Node node, Evaluator evaluator) throws EvaluationException {
	  if(node.jjtGetNumChildren()!=2) {
      throw new EvaluationException(
      		MessageFormat.format(
      				JepMessages.getString("functions.IncorrectNumberOfArgumentsExpected"), 
      				getName(), 
      				Integer.valueOf(2)));
    }
	  //get first argument and convert to boolean
	  Object o=evaluator.eval(node.jjtGetChild(0));
    boolean b;
    if(o instanceof Boolean)
      b= (Boolean)o; 
    else {
    	if(allowNumbers && o instanceof Number) {
    		// Nonzero means true. NaN compares unequal to 0, so NaN counts as true.
    		b= ((Number)o).doubleValue()!=0;
    	}
    	else 
    		throw new IllegalParameterException(this, 0, 
    				allowNumbers?
    						JepMessages.getString("functions.ANumberOrBoolean"):
    							JepMessages.getString("functions.ABoolean"), o);
    }
    
    // short-circuit: the second argument is only evaluated when needed
    switch(id) {
        case AND:
        	// False and anything is false, so child 1 is never evaluated, and any side effects of
        	// evaluating it are skipped. The same holds for true in the or case.
        	if( ! b) return false;
        	break;
        case OR:
        	if(b) return true;
        	break;
        default:
        	break;
    }
    // Once this point is reached, the result is decided only by the second operand's truth value.
    o=evaluator.eval(node.jjtGetChild(1));
    if(o instanceof Boolean)
      b= (Boolean)o; 
    else {
    	if(allowNumbers && o instanceof Number) {
    		b= ((Number)o).doubleValue()!=0;
    	}
    	else
    		throw new IllegalParameterException(this, 1, 
    				allowNumbers?
    						JepMessages.getString("functions.ANumberOrBoolean"):
    							JepMessages.getString("functions.ABoolean"), o);
    }
    return b;
  }

	/**
   * Accessor method for id.
   * @return the id
   */
  public int getId() {
    return id;
  }

  /**
   * Accessor method for allowNumbers.
   * @return the allowNumbers
   */
  public boolean isAllowNumbers() {
    return allowNumbers;
  }
}
