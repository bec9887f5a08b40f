package com.brarovel.jep.misc.javaops;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.functions.PostfixMathCommand;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;

/**
 * Abstract class for increment and decrement operations.
 * Checks Arguments for correct type (variable).
 */
public abstract class AbstractInc extends PostfixMathCommand implements CallbackEvaluationI {

    static final long serialVersionUID = 320L;

    /**
     * construct operator for one parameter
     */
    public AbstractInc() {
        // One operand, the variable being incremented or decremented.
        super(1);
    }

    /**
     * Obtain the numeric value of a Variable
     * 
     * @param v variable
     * @return value
     * @throws EvaluationException if the value is not a number
     */
    protected double getVal(Variable v) throws EvaluationException {
        // Any Number subtype is accepted and widened to double, so a Long above 2^53 loses
        // precision: 9007199254740993 reads as 9007199254740992.0.
        Object o = v.getValue();
        // A null value also fails this test, so a variable with no value raises the same error.
        if (!(o instanceof Number)) {
            throw new EvaluationException(
                    MessageFormat.format(JepMessages.getString("misc.javaops.AbstractInc.VariableValueShouldBeANumber") + v.getName(), v.getValue()));
        }
        Number n = (Number) o;
        return n.doubleValue();
    }

    /**
     * Obtain the variable from the argument
     * 
     * @param node the operator node
     * @return the variable
     * @throws EvaluationException if the argument is not an ASTVarNode
     */
    protected Variable getVar(Node node) throws EvaluationException {
        // The operand is the first child of the given node, so callers pass the operator node
        // itself. A non-variable operand such as (x+1) is rejected.
        Node n = node.jjtGetChild(0);
        if (!(n instanceof ASTVarNode)) {
            throw new EvaluationException(MessageFormat.format(JepMessages.getString("misc.javaops.AbstractInc.ArgumentShouldBeAVariable"), n.toString()));
        }
        ASTVarNode vn = (ASTVarNode) n;
        return vn.getVar();
    }

    /**
     * Adds delta to the value of the variable that is the node's operand and stores the sum.
     *
     * @param node the operator node
     * @param delta 1 or -1
     * @return the old value
     * @throws EvaluationException if the operand is not a variable holding a number, or is a constant
     */
    protected double addToVar(Node node, double delta) throws EvaluationException {
        Variable var = getVar(node);
        double val = getVal(var);
        if (!var.setValue(val + delta)) {
            throw new EvaluationException(MessageFormat.format(
                    JepMessages.getString("functions.AttemptToSetValueOfAConstantVariable"), getName(), var.getName()));
        }
        return val;
    }
}
