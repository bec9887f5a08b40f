package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;

import java.text.MessageFormat;
import java.util.Stack;

/**
 * Abstract base class for all Math objects.
 * Referenced in FunctionTable.
 * Derived classes must implement run method.
 */
public abstract class PostfixMathCommand implements PostfixMathCommandI {

	private static final long serialVersionUID = 330L;

	/**  Representation of NaN, i.e. Double.NaN. */
	public final static Double NaN = Double.valueOf(Double.NaN);

	/**
	 * The name of this mathcommand.
	 */
	public String name;

	/**
	 *  Number of parameters required on the stack for
	 *  this command to be executed.
	 */
	protected int numberOfParameters;

	/**
	 *  Number of parameters currently on the stack for
	 *  this command to be executed.
	 */
	protected transient int curNumberOfParameters;

	/**
	 * Used to create the mathCommandI object.
	 */
	public PostfixMathCommand() {
	  numberOfParameters = 0;
	  curNumberOfParameters = 0;
	}

	/**
	 * Used to create the mathCommandI object, defines number of parameters.
	 * @param numberOfParameters  number of parameters required on the stack.
	 */
	public PostfixMathCommand(int numberOfParameters) {
	    this.numberOfParameters = numberOfParameters;
	    // Starting the current count at the fixed count lets fixed-arity commands run without
	    // setCurNumberOfParameters being called.
	    curNumberOfParameters = numberOfParameters;
	}

	/**
     * Convert numberOfParameters parameters to an Object array.
     * Avoid the inefficiency of recreating an Object array in derived classes.
     * @param stack the evaluation stack.
     * @return {@link Object} array of size numberOfParameters.
     */
    protected Object[] asArray(Stack <Object> stack) {
      int n = curNumberOfParameters;
      Object[] array = new Object[n];
      // Popping from the end puts the first argument at array[0]: stack x,y,z gives {x,y,z}.
      // Exactly curNumberOfParameters items are removed.
      for (int i=n-1; i >= 0; i--) array[i] = stack.pop();
      return array;
    }
    
   /**
    * Converts/casts to a boolean.  If the parameter is a boolean it
    * is simply returned.
    * If numbers are allowed, a non-zero number gives true.
    * @param idx index of the parameter
    * @param param parameter object
    * @param allowNumbers whether numbers and integers are allowed.  If false exception thrown
    * @return a boolean
    * @throws EvaluationException conversion error
    */
   protected boolean asBool(int idx,Object param,boolean allowNumbers) throws EvaluationException {
     if(param instanceof Boolean)
       return (Boolean) param; 
     
     // Integers are compared exactly, without converting to double. The result matches the general
     // Number test below.
     if(allowNumbers && param instanceof Integer)
       return ( ((Integer) param).intValue()!=0);
     
     // Any nonzero value gives true, and NaN also counts as nonzero.
     if(allowNumbers && param instanceof Number)
	       return ( ((Number) param).doubleValue()!=0.0);
     
     // With numbers disallowed, the message names Boolean as the expected class. Otherwise, a
     // boolean-or-number description is used.
     if(!allowNumbers)
       throw new IllegalParameterException( this, idx, Boolean.class, param);
     else
       throw new IllegalParameterException( 
    		   this, 
    		   idx, 
    		   JepMessages.getString("functions.PostfixMathCommand.ABooleanOrNumber"),
    		   param);
   }
   
   /**
    * Converts/casts to a double.  If the parameter is a Number it
    * is cast to a double and is success returned.
    * @param idx index of the parameter
    * @param param parameter object
    * @return a double
    * @throws EvaluationException in case of conversion error
    */
   protected double asDouble(int idx, Object param) throws EvaluationException {
     if(param instanceof Number)
       return ((Number) param).doubleValue();
     else
       throw new IllegalParameterException( this, idx, Number.class, param );
   }

   /**
    * Converts/casts to an int.  Simply cast non-integer numbers to an int.
    * Otherwise an exception is thrown.
    * @param idx index of the parameter
    * @param param parameter object
    * @return an int
    * @throws IllegalParameterException for non-number parameters
    */
    protected int asInt(int idx,Object param) throws IllegalParameterException {
      // intValue truncates toward zero: 2.7 gives 2 and -2.7 gives -2. For a Double, out-of-range
      // values saturate.
      if(param instanceof Number)
        return ((Number) param).intValue();
      else
        throw new IllegalParameterException(this, idx, Number.class,param);
    }
	  
	/**
	 * Converts/casts to a long.  Simply cast numbers a long.
	 * Otherwise an exception is thrown.
	 * @param idx index of the parameter
	 * @param param parameter object
	 * @return a long
	 * @throws EvaluationException for non-number parameters
	 */
	 protected long asLong(int idx,Object param) throws EvaluationException {
	   // longValue truncates toward zero, so 9.99 gives 9.
	   if(param instanceof Number)
	     return ((Number) param).longValue();
	   else
	       throw new IllegalParameterException(this, idx, Number.class,param);
	 }
   
   /**
    * Converts/casts to an int.  Works with any exact integers
    * Otherwise an exception is thrown.
    * @param idx index of the parameter
    * @param param parameter object
    * @return integer parameter
    * @throws IllegalParameterException for non-number parameters
    */
   protected int asStrictInt(int idx,Object param) throws IllegalParameterException {
     if(param instanceof Number) {
       Number nParam = (Number) param;
       int iParam = nParam.intValue();
       // A value is accepted only if it converts to int without loss. 3.0 gives 3, while 3.5
       // fails, and so does 3e10, which saturates to Integer.MAX_VALUE.
       if(nParam.doubleValue()==iParam)
         return iParam;
       else
	     throw new IllegalParameterException( this, idx, JepMessages.getString("functions.PostfixMathCommand.AnInteger"), param);
     }
     else 
	   throw new IllegalParameterException( this, idx, JepMessages.getString("functions.PostfixMathCommand.AnInteger"), param);
   }

   /**
    * Cast to a String.
    * @param idx index of the parameter
    * @param param parameter object
    * @return  a string
    * @throws IllegalParameterException error casting to a string
    */
   protected String asString(int idx,Object param) throws IllegalParameterException {
     // don't try to cast everything to a string.
     if(param instanceof String)
       return (String) param;
     else 
       throw new IllegalParameterException(this, idx, String.class, param );
   }

	/**
	 * If numberOfParameters is -1 then any number of
	 * parameters is accepted. Derived classes may use other values
	 * @param n number of argumetns to check
	 * @return true if n is valid number of arguments
	 * @see PostfixMathCommandI#checkNumberOfParameters(int)
	 */
	public boolean checkNumberOfParameters(int n)  {
		// -1 is the any-count marker; any other value must match exactly.
		if( numberOfParameters==-1) return true;
		return numberOfParameters==n;
	}

	@Override
	public String getName() {
	  return name;
	}

	@Override
	public int getNumberOfParameters() {
	  return numberOfParameters;
	}

	@Override
	public void run(Stack<Object> inStack) throws EvaluationException {
	  // Subclasses that are evaluated through the stack must override this method, because
	  // reaching it is an evaluation error.
	  throw new EvaluationException(
	      MessageFormat.format(
	          JepMessages.getString("functions.RunMethodShouldNotHaveBeenCalled"),
	          getName()));
	}

	@Override
	public void setCurNumberOfParameters(int n) {
	  curNumberOfParameters = n;
	}

    @Override
    public void setName(String name) {
      this.name = name;
    }

    /** Gives the name of the postfixMathCommad used to display.
     * Derived classes should override this
     * description.
     * @return  the name of this command. 
     */
    public String toString( ) {
      return getName();
    }

    /**
     * Used to get a string representation of the object with 
     * @param args the arruments
     * @return a string representation
     */
    protected String toString(Object... args) {
      // Builds name(arg, ...) from message texts. String arguments are wrapped in the quote text
      // to set them apart from other values, and a null argument prints as null.
      StringBuilder buf=new StringBuilder(getName());
      buf.append(JepMessages.getString("functions.PostfixMathCommand.LeftBracket"));
      for(int i=0;i<args.length;i++) {
        if(i>0) buf.append(JepMessages.getString("functions.PostfixMathCommand.Comma"));
        Object o=args[i];
        if(o instanceof String) {
          buf.append(JepMessages.getString("functions.PostfixMathCommand.Quote"));
          buf.append(args[i]);
          buf.append(JepMessages.getString("functions.PostfixMathCommand.Quote"));
        } else {
          buf.append(o);
        }
      }
      buf.append(JepMessages.getString("functions.PostfixMathCommand.RightBracket"));
      return buf.toString();
    }
}
