/*
 * Carries the details of a bad argument given to a math command and builds a readable message from
 * them only when getMessage is called. The constructors record the command and its name, the
 * offending value or pair of values, and either an expected class or a free-text expectation.
 * getMessage joins the name, each value with its simple class name, the expectation and the
 * argument number, using localized pattern strings. Fields left at their defaults (-1, null) make
 * the matching part of the message drop out.
 */
package com.brarovel.jep.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;

import java.text.MessageFormat;

/**
 * Thrown when an illegal argument is passed to a method.
 */
public class IllegalParameterException extends EvaluationException {

  private static final long serialVersionUID = 330L;
  /**
   * -1 means no argument index is known, and getMessage then leaves out the argument-number part;
   * the two-value constructor keeps this default.
   */
  int argumentNumber = -1;
  Class<?> expectedClass = null;
  Object actualObject;
  /**
   * Set only by the two-value constructor; when non-null the message uses the plural wording and
   * appends this value after a comma.
   */
  Object secondActualObject = null;

  PostfixMathCommandI pfmc;
  String functionName;

  /**
   * Only reaches the message when expectedClass is null, so an expected class takes precedence if
   * both were set.
   */
  String expectedMsg=null;


  public IllegalParameterException(PostfixMathCommandI pfmc, int argNo, Class<?> c, Object value) {
    this.pfmc = pfmc;
    // Calling getName() on the command means a null command fails here with a
    // NullPointerException.
    this.functionName=pfmc.getName();
    this.argumentNumber = argNo;
    this.expectedClass = c;
    this.actualObject = value;
  }

  public IllegalParameterException(PostfixMathCommandI pfmc, int argNo, String expectedMsg, Object value) {
    this.pfmc = pfmc;
    this.functionName=pfmc.getName();
    this.argumentNumber = argNo;
    this.expectedMsg = expectedMsg;
    this.actualObject = value;
  }


  public IllegalParameterException(PostfixMathCommand pfmc, int argNo,
      Object value) {
    this.pfmc = pfmc;
    this.functionName=pfmc.getName();
    this.argumentNumber = argNo;
    this.expectedClass = null;
    this.actualObject = value;
  }

  public IllegalParameterException(PostfixMathCommand pfmc, Object value1,
      Object value2) {
    this.pfmc = pfmc;
    this.functionName=pfmc.getName();
    this.actualObject = value1;
    this.secondActualObject=value2;
  }


  /**
   * @return the class of the actual parameter
   */
  public Class<?> getActualClass() {
    // Unlike getMessage, which prints "null" for a missing value, this throws a
    // NullPointerException when the actual value is null.
    return actualObject.getClass();
  }

  /**
   * @return the value of the actual parameter
   */
  public Object getActualObject() {
    return actualObject;
  }

  /**
   * @return the argument number
   */
  public int getArgumentNumber() {
    return argumentNumber;
  }

  /**
   * @return the expected class of the parameter
   */
  public Class<?> getExpectedClass() {
    return expectedClass;
  }
  
  
  public String getFunctionName() {
    return functionName;
  }

  /**
   * @return A formatted message description of the exception
   */
  public String getMessage() {
    StringBuilder buf = new StringBuilder();
    String name=null;
    // The name falls back from the stored function name to the command's simple class name, then
    // to a localized unknown-function text if there is no command.
    if(functionName==null) {
        if(pfmc!=null) {
            name=pfmc.getClass().getSimpleName();
        } else {
            name=JepMessages.getString("functions.IllegalParameterException.UnknownFunction");
        }
    } else name= functionName;
    
    buf
        .append(name)
        .append(
            secondActualObject!=null ? 
              JepMessages.getString("functions.IllegalParameterException.IllegalArguments")
                : JepMessages.getString("functions.IllegalParameterException.IllegalArgument")
        );

    // Actual
    buf.append(actualObject==null ? "null" :
        MessageFormat.format(
            JepMessages.getString("functions.IllegalParameterException.ActualValueClass"), 
            actualObject.toString(),
            actualObject.getClass().getSimpleName()
        ));
    // Each value is formatted with its text and simple class name; for example, a String "x"
    // contributes "x" and "String".
    if(secondActualObject!=null) {
      buf.append(
          JepMessages.getString("functions.IllegalParameterException.Comma")
      );
      buf.append(
          MessageFormat.format(
              JepMessages.getString("functions.IllegalParameterException.ActualValueClass"), 
            secondActualObject.toString(),
            secondActualObject.getClass().getSimpleName()
        ));
    }

    String msg;
    // Expected
    if (expectedClass != null)  {
      msg=MessageFormat.format(
          JepMessages.getString("functions.IllegalParameterException.Expected"),
          expectedClass.getSimpleName()
          );
      buf.append(msg);
    } else if(expectedMsg!=null) {
      msg=MessageFormat.format(
          JepMessages.getString("functions.IllegalParameterException.ExpectedMsg"),
          expectedMsg
          );
        buf.append(msg);
    }

    // Printed as stored; callers in this package pass 0 for the first argument and 1 for the
    // second.
    if (argumentNumber >= 0) {
      buf.append(MessageFormat.format(
          JepMessages.getString("functions.IllegalParameterException.ArgumentNumber"), Integer.valueOf(argumentNumber)));
    }

    return buf.toString();
  }

  public PostfixMathCommandI getPfmc() {
    return pfmc;
  }

}
