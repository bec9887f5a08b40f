package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.PostfixMathCommand;

import java.util.Stack;

/**
 * Implements the ternary conditional operator described in §15.25 of the
 * Java Language Specification: <br />
 *
 * The syntax for the third operator is
 *
 * <dl>
 *  <dt>ConditionalExpression:</dt>
 *      <dd>
 *          ConditionalOrExpression
 *      </dd>
 *      <dd>
 *          ConditionalOrExpression ? Expression :
 *          ConditionalExpression
 *      </dd>
 * </dl>
 *
 *  The conditional operator is syntactically right-associative (it groups
 *  right-to-left). Thus, a?b:c?d:e?f:g means the same as a?b:(c?d:(e?f:g)).
 *  <br />
 *  If the first operand is true, the second operand is returned;
 *  otherwise the third operand is returned. <br />
 *
 *  In JEP no type conversion of the result is performed. The first operand
 *  must be a Number (non-zero meaning true) or a Boolean, otherwise an
 *  IllegalParameterException is thrown.
 *
 */
public class TernaryConditional extends PostfixMathCommand {

  private static final long serialVersionUID = 300L;

  /**
   * Construct operators expecting 3 parameters
   */
  public TernaryConditional() {
    super(3);
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.functions.PostfixMathCommand#run(java.util.Stack)
   */
  @Override
public void run(Stack<Object> inS) throws EvaluationException {
    // Operands come off in reverse order, with the third on top. Both branch values are already on
    // the stack, so both branches have been evaluated whatever the condition.
    Object third = inS.pop();
    Object second = inS.pop();
    Object first = inS.pop();

    if (first instanceof Number) {
      // Any non-zero number counts as true. NaN != 0.0 holds, so NaN picks the second operand,
      // while -0.0 equals 0.0 and picks the third.
      double test = ((Number) first).doubleValue();
      if (test != 0.0) {
        inS.push(second);
        return;
      } else {
        inS.push(third);
        return;
      }
    }
    if (first instanceof Boolean) {
      boolean test = ((Boolean) first);
      if (test) {
        inS.push(second);
        return;
      } else {
        inS.push(third);
        return;
      }
    }
    // Anything else, including null or a string, is rejected, and index 0 names the first operand.
    throw new IllegalParameterException(this, 0, first);
  }
}
