/*
 * Evaluates a node tree to a double. visit picks a handler by node type. Constants and variable
 * values are turned into doubles by fromObject, which maps numbers to their double value and
 * booleans to 1 or 0. Function nodes are dispatched first by child count and then by the interface
 * their command implements: double-based interfaces come first, then object-based ones, and last
 * the stack-based run call. The stack is shared scratch space for that last path; evaluate clears
 * it and eval does not.
 */
package com.brarovel.jep.reals;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.BinaryFunction;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.NaryBinaryFunction;
import com.brarovel.jep.functions.NaryFunction;
import com.brarovel.jep.functions.NullaryFunction;
import com.brarovel.jep.functions.UnaryFunction;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.Stack;

public class RealEvaluator implements Evaluator {

  /**
   * Scratch stack used only when a function is run through pfmc.run; it is transient and rebuilt
   * in readObject.
   */
  private transient Stack<Object> stack;

  /**
   * For example, Integer 3 gives 3.0, Boolean.TRUE gives 1.0 and Boolean.FALSE gives 0.0; null or
   * any other type throws EvaluationException.
   */
  protected static double fromObject(Object res) throws EvaluationException {
    if (res == null)
     {
      throw new EvaluationException(JepMessages.getString(
          "real.RealEvaluator.NullValue"));
    } else if (res instanceof Number) {
      return ((Number) res).doubleValue();
    } else if (res instanceof Boolean) {
      if ((Boolean) res)
       {
        return 1;
      } else {
        return 0;
      }
    } else {
      throw new EvaluationException(
          MessageFormat.format(
              JepMessages.getString(
                  "real.RealEvaluator.CannotConvertToDouble"),
              res.toString(),
              res.getClass().getName()));
    }
  }

  private static final long serialVersionUID = 300L;

  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    stack = new Stack<Object>();
  }

  public RealEvaluator() {
    stack = new Stack<Object>();
  }

  public Object eval(Node node) throws EvaluationException {
    // Unlike evaluate, this leaves any entries already on the stack in place.
    return visit(node);
  }

  public Object evaluate(Node node) throws EvaluationException {
    // Clearing drops values left over from an earlier run, for example one that threw after
    // pushing arguments.
    if (stack.size() != 0) {
      stack.clear();
    }
    return visit(node);
  }

  public JepComponent getLightWeightInstance() {
    // Each new instance gets its own stack, so the two evaluators do not share scratch state.
    return new RealEvaluator();
  }

  public void init(Jep jep) {
  }

  /**
   * Only constant, variable and function nodes are handled; any other node type throws with its
   * simple class name.
   */
  protected double visit(Node node) throws EvaluationException {
    if (node instanceof ASTConstant) {
      ASTConstant cn = (ASTConstant) node;
      return visitConstant(cn);
    } else if (node instanceof ASTVarNode) {
      ASTVarNode vn = (ASTVarNode) node;
      return visitVariable(vn);
    } else if (node instanceof ASTFunNode) {
      ASTFunNode fn = (ASTFunNode) node;
      return visitFunction(fn);
    } else {
      throw new EvaluationException(
          MessageFormat.format(
              JepMessages.getString("IllegalNodeTypeEncountered"),
              node.getClass().getSimpleName()));
    }
  }

  /**
   * Children are evaluated in index order, left to right, into an array of the same length.
   */
  protected double[] visitChildren(ASTFunNode fnNode)
      throws EvaluationException {
    int n = fnNode.jjtGetNumChildren();
    double[] results = new double[n];
    for (int i = 0; i < n; ++i) {
      results[i] = visit(fnNode.jjtGetChild(i));
    }
    return results;
  }

  protected double visitConstant(ASTConstant constant)
      throws EvaluationException {
    return fromObject(constant.getValue());
  }

  @SuppressWarnings(
    value = { "deprecation",
    "unchecked" })
  protected double visitFunction(ASTFunNode fnNode)
      throws EvaluationException {
    PostfixMathCommandI pfmc = fnNode.getPFMC();

    if (pfmc == null)
     {
      throw new EvaluationException(
          MessageFormat.format(
              JepMessages.getString(
                  "real.RealEvaluator.PostfixMathCommandNotFound"),
              fnNode.getName()));
    }

    // A callback function gets the node and this evaluator, so it decides itself which children to
    // evaluate; its result still goes through fromObject.
    if (pfmc instanceof CallbackEvaluationI) {
      final CallbackEvaluationI cbfun = (CallbackEvaluationI) pfmc;
      return fromObject(cbfun.evaluate(fnNode, this));
    }

    // Within each case the instanceof order matters: the real-valued interfaces are tried before
    // the object-based ones, so doubles are only boxed when needed.
    switch (fnNode.jjtGetNumChildren()) {
      case 0 :
        if (pfmc instanceof RealNullaryFunction) {
          RealNullaryFunction rf = (RealNullaryFunction) pfmc;
          return rf.evaluate();
        } else if (pfmc instanceof RealNaryFunction) {
          RealNaryFunction rf = (RealNaryFunction) pfmc;
          return rf.evaluate(new double[0]);
        } else if (pfmc instanceof NullaryFunction) {
          NullaryFunction rf = (NullaryFunction) pfmc;
          return fromObject(rf.eval());
        } else {
          // Fallback path: the command is told its argument count, run leaves the result on top of
          // the stack, and it is popped here.
          pfmc.setCurNumberOfParameters(0);
          pfmc.run(stack);
          return fromObject(stack.pop());
        }
      case 1 :
        // The child is evaluated before the command type is checked, so an error in the argument
        // is thrown whatever the function is.
        double x = visit(fnNode.jjtGetChild(0));
        if (pfmc instanceof RealUnaryFunction) {
          RealUnaryFunction rf = (RealUnaryFunction) pfmc;
          return rf.evaluate(x);
        } else if (pfmc instanceof RealNaryFunction) {
          RealNaryFunction rf = (RealNaryFunction) pfmc;
          return rf.evaluate(new double[] { x });
        } else if (pfmc instanceof UnaryFunction) {
          UnaryFunction rf = (UnaryFunction) pfmc;
          return fromObject(rf.eval(x));
        } else if (pfmc instanceof NaryBinaryFunction) { // a single argument is returned unchanged
          return x;
        } else if (pfmc instanceof NaryFunction) {
          NaryFunction rf = (NaryFunction) pfmc;
          pfmc.setCurNumberOfParameters(1);
          return fromObject(rf.eval(new Object[] { x }));
        } else {
          // The argument is boxed as a Double before it goes on the stack for run.
          stack.push(new Double(x));
          pfmc.setCurNumberOfParameters(1);
          pfmc.run(stack);
          return fromObject(stack.pop());
        }
      case 2 :
        // Operands are evaluated left then right, so side effects in children occur in source
        // order.
        double x1 = visit(fnNode.jjtGetChild(0));
        double x2 = visit(fnNode.jjtGetChild(1));
        if (pfmc instanceof RealBinaryFunction) {
          RealBinaryFunction bf = (RealBinaryFunction) pfmc;
          return bf.evaluate(x1, x2);
        } else if (pfmc instanceof RealNaryFunction) {
          RealNaryFunction rf = (RealNaryFunction) pfmc;
          return rf.evaluate(new double[] { x1, x2 });
        } else if (pfmc instanceof BinaryFunction) {
          BinaryFunction rf = (BinaryFunction) pfmc;
          return fromObject(rf.eval(x1, x2));
        } else if (pfmc instanceof NaryBinaryFunction) {
          NaryBinaryFunction rf = (NaryBinaryFunction) pfmc;
          return fromObject(rf.eval(x1, x2));
        } else if (pfmc instanceof NaryFunction) {
          NaryFunction rf = (NaryFunction) pfmc;
          pfmc.setCurNumberOfParameters(2);
          return fromObject(rf.eval(new Object[] { x1, x2 }));
        } else {
          // x1 is pushed first, so run finds x2 on top of the stack and x1 below it.
          stack.push(x1);
          stack.push(x2);
          pfmc.setCurNumberOfParameters(2);
          pfmc.run(stack);
          return fromObject(stack.pop());
        }
      default :
        // Three or more children are all evaluated into an array before a command type is chosen.
        double[] ar = visitChildren(fnNode);
        if (pfmc instanceof RealNaryFunction) {
          RealNaryFunction rf = (RealNaryFunction) pfmc;
          return rf.evaluate(ar);
        } else if (pfmc instanceof NaryFunction) {
          // Each double is autoboxed to a Double, so NaryFunction receives objects; for example, 3
          // children give an Object array of 3 Doubles.
          Object[] objArray = new Object[ar.length];
          for (int i = 0; i < ar.length; i++) {
            objArray[i] = ar[i];
          }
          pfmc.setCurNumberOfParameters(ar.length);
          NaryFunction rf = (NaryFunction) pfmc;
          return fromObject(rf.eval(objArray));
        }
        // handle numbers ourself.
        for (int i = 0; i < ar.length; i++) {
          stack.push(ar[i]);
        }
        pfmc.setCurNumberOfParameters(ar.length);
        pfmc.run(stack);
        return fromObject(stack.pop());
    }
  }

  protected double visitVariable(ASTVarNode vNode) throws EvaluationException {
    Variable var = vNode.getVar();

    // An unset variable and a variable whose set value is null give two different error messages.
    if (!var.hasValidValue()) {
      String errStr = MessageFormat.format(
          JepMessages.getString(
              "standard.FastEvaluator.CouldNotEvaluateVariableNoValueSet"),
          var.getName());
      throw new EvaluationException(errStr);
    }
    Object val = var.getValue();
    if (val == null) {
      throw new EvaluationException(
          MessageFormat.format(
              JepMessages.getString("real.RealEvaluator.NullVariableValue"),
              var.getName()));
    }

    return fromObject(val);
  }

}
