package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.LValueI;
import com.brarovel.jep.functions.NaryBinaryFunction;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.Stack;

/**
 * Implements += -= etc.
 * The wrapped function is applied to the current value of the left hand side
 * and the value of the right hand side, and the result is assigned to the
 * left hand side.
 *
 */
public class OpEquals extends PostfixMathCommand implements CallbackEvaluationI {

  private static final long serialVersionUID = 300L;

  /** The fun. */
  PostfixMathCommandI fun;
  
  /** The stack. */
  Stack<Object> stack = new Stack<Object>();

  /**
   * Instantiates a new op equals.
   *
   * @param f the function applied to the left and right hand sides
   */
  public OpEquals(PostfixMathCommandI f) {
    super(2);
    fun = f;
  }

  /* (non-Javadoc)
   * @see com.brarovel.jep.functions.CallbackEvaluationI#evaluate(com.brarovel.jep.parser.Node, com.brarovel.jep.Evaluator)
   */
  @Override
public Object evaluate(Node node, Evaluator ev) throws EvaluationException {
    // evaluate receives the node itself, so the operand count is checked here rather than by the
    // usual argument check.
    if (node.jjtGetNumChildren() != 2) {
      throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.IncorrectNumberOfArgumentsExpected") ,getName(),2));
    }
    // evaluate second term of the rhs
    Object b = ev.eval(node.jjtGetChild(1));
  
    // find current value of left hand side
    Node left = node.jjtGetChild(0);
    // The right side is evaluated before the left side is read, so any side effect of the right
    // side is already visible in a.
    Object a = ev.eval(node.jjtGetChild(0));
    
    // calculate the new value
    Object result;
    // Binary functions are called directly. Any other command goes through the stack below.
    if( fun instanceof BinaryFunction ) {
      BinaryFunction b2=(BinaryFunction)fun;
      result = b2.eval(a,b);
    } else if( fun instanceof NaryBinaryFunction ) {
      NaryBinaryFunction b2=(NaryBinaryFunction)fun;
      result = b2.eval(a,b);
    } else {
      // This instance keeps one stack and clears it before each use. Both operands are already
      // evaluated at this point, so any nested opequals has finished with it.
      stack.clear();
      stack.push(a);
      stack.push(b);
      // Commands that accept a variable number of arguments need the count set before run.
      fun.setCurNumberOfParameters(2);
      fun.run(stack);
      if( stack.size() != 1) {
        throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.StackError"),getName()));
      }
      result = stack.pop();
    }
    // attempt to set the value
    if( left instanceof ASTVarNode) {
      Variable v = ((ASTVarNode)left).getVar();
      if( !v.setValue(result) ) {
        throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.AttemptToSetValueOfAConstantVariable"),
            getName(),v.getName()));
      }
    }
    else if( left instanceof ASTFunNode &&
        ((ASTFunNode)left).getPFMC() instanceof LValueI ) {
      LValueI l = (LValueI) ((ASTFunNode) left).getPFMC();
      l.set(ev, left, result);
    } else {
    throw new EvaluationException(MessageFormat.format(JepMessages.getString("functions.AssignmentShouldHaveAnLValue"),getName(),left.toString() ));
    }
    // The expression's value is the new value, as with Java's compound assignment.
    return result;
  }

  /**
   * Gets the root.
   *
   * @return the root
   */
  public PostfixMathCommandI getRoot() {
    return fun;
  }
}
