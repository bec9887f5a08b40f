package com.brarovel.jep.standard;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParserVisitor;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;
import com.brarovel.jep.functions.CallbackEvaluationI;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.JccParserTreeConstants;
import com.brarovel.jep.parser.Node;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.Stack;

/**
 * Plain vanilla evaluation of a Node tree.
 */
public final class StandardEvaluator implements Evaluator, ParserVisitor {
    /** serial version */
    private static final long serialVersionUID = 300L;

    /** true to trap and report null values. */
    private boolean trapNullValues = true;

    /** true to trap and report NaN values. */
    private boolean trapNaN = false;

    /** true to trap and report Infinite values */
    private boolean trapInfinity = false;

    /** The evaluation stack. */
    protected transient Stack<Object> stack = new Stack<Object>();

    /**
     * Special Serialization to ensure that Excecution Stack is recreated.
     * 
     * @param in
     *            object input stream
     * @throws IOException
     *             if unable to read from in
     * @throws ClassNotFoundException
     *             if no class definition can be found for a class in the
     *             stream.
     */
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        in.defaultReadObject();
        // The stack is transient, so it would be null after deserialization without this. Each
        // deserialized instance starts with an empty stack.
        stack = new Stack<Object>();
    }

    /**
     * Unlike evaluate, this neither clears the stack nor checks its size afterwards. Anything left
     * from an earlier call stays below the result, and only the top value is returned.
     */
    public Object eval(Node node) throws EvaluationException {
        try {
            node.jjtAccept(this, null);
        } catch (EvaluationException ee) {
            throw ee;
        } catch (JepException je) {
            throw new EvaluationException(je);
        }
        // the result of the expression will be on the top of the stack
        return stack.pop();
    }


    /**
     * Evaluates an expression represented by the top node of a Node tree
     * stack machine. The result of the expression should be the top element of
     * the stack
     * @param node root of tree to evaluate
     * @return result of the evaluation
     * @throws EvaluationException from called components
     */
    public Object evaluate(Node node) throws EvaluationException {
        // The stack is reset first so that values left by an earlier evaluation, including one
        // that threw part way through, cannot be taken as this result.
        stack.clear();

        try {
            node.jjtAccept(this, null);
        } catch (EvaluationException ee) {
            throw ee;
        } catch (JepException je) {
            throw new EvaluationException(je);
        }

        // if there are any objects left on the stack it is corrupt
        if (stack.size() != 1)
            throw new EvaluationException(JepMessages
                    .getString("standard.StandardEvaluator.StackCorrupted"));

        // the result of the expression will be on the top of the stack
        return stack.pop();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brarovel.jep.JepComponent#getLightWeightInstance()
     */
    public JepComponent getLightWeightInstance() {
        // The trap settings are carried over; the new instance has its own empty stack.
        StandardEvaluator fe = new StandardEvaluator();
        // get any relevant parameters from this instance
        fe.trapNullValues = this.trapNullValues;
        fe.trapNaN = this.trapNaN;
        fe.trapInfinity = this.trapInfinity;
        return fe;
    }

    /*
     * (non-Javadoc)
     * @see com.brarovel.jep.JepComponent#init(com.brarovel.jep.Jep)
     */
    public void init(Jep jep) {
    }

    /**
     * @return is trapping of infinite values enabled
     */
    public boolean isTrapInfinity() {
        return trapInfinity;
    }

    /**
     * @return is trapping of NaN values enabled
     */
    public boolean isTrapNaN() {
        return trapNaN;
    }

    /**
     * @return is trapping of null values enabled
     */
    public boolean isTrapNullValues() {
        return trapNullValues;
    }

    /**
     * Evaluates a node directly by its id, without going through the visitor.
     * Nodes of any other kind are ignored.
     * 
     * @param node
     *            child
     * @throws EvaluationException if there is an error in the evaluating the node
     */
    void nodeAccept(Node node) throws EvaluationException {
        // This dispatches on the node id instead of calling jjtAccept. Ids other than those listed
        // push nothing, which leaves the caller's expected stack depth one short.
        switch (node.getId()) {
        case JccParserTreeConstants.JJTCONSTANT:
            visitConstant(node);
        break;
        case JccParserTreeConstants.JJTVARNODE:
            visitVar(node);
        break;
        case JccParserTreeConstants.JJTOPNODE:
        case JccParserTreeConstants.JJTFUNNODE:
            visitFun(node);
        break;
        default:
        break;
        }
    }

    /**
     * @param trapInfinity
     *            true to trap infinity
     */
    public void setTrapInfinity(boolean trapInfinity) {
        this.trapInfinity = trapInfinity;
    }

    /**
     * @param trapNaN
     *            true to trap NaN values
     */
    public void setTrapNaN(boolean trapNaN) {
        this.trapNaN = trapNaN;
    }

    /**
     * @param trapNullValues
     *            true to trap Null values
     */
    public void setTrapNullValues(boolean trapNullValues) {
        this.trapNullValues = trapNullValues;
    }

    /**
     * @param node
     *            Visited node
     * @param data 
     * 		     object passed to visit from parent
     * @return object or null
     * @throws EvaluationException
     *             if thrown by a node
     */
    public Object visit(ASTConstant node, Object data) throws EvaluationException {
        // Visitor methods return null. The node's value is passed on through the stack, not
        // through the return value.
        return visitConstant(node);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser
     * .ASTFunNode, java.lang.Object)
     */
    public Object visit(ASTFunNode node, Object data) throws EvaluationException {
        visitFun(node);
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser
     * .ASTOpNode, java.lang.Object)
     */
    public Object visit(ASTOpNode node, Object data) throws EvaluationException {
        visitFun(node);
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.brarovel.jep.ParserVisitor#visit(com.brarovel.jep.parser
     * .ASTVarNode, java.lang.Object)
     */
    public Object visit(ASTVarNode node, Object data) throws EvaluationException {
        return visitVar(node);
    }

    /**
     * Pushes the value of a constant node onto the stack.
     */
    public Object visitConstant(Node node) throws EvaluationException {
        Object value = node.getValue();

        // A null is rejected only while trapping is on. Otherwise it is pushed like any other
        // value.
        if (trapNullValues && value == null)
            throw new EvaluationException(JepMessages
                    .getString("standard.StandardEvaluator.NullConstantValue"));

        // Only Double and Float are tested. Values of any other type pass this check and the
        // infinity check unchanged.
        if (trapNaN
                && ((value instanceof Double && ((Double) value).isNaN()) || (value instanceof Float && ((Float) value)
                        .isNaN())))
            throw new EvaluationException(JepMessages
                    .getString("standard.StandardEvaluator.NaNConstantValue"));

        if (trapInfinity
                && ((value instanceof Double && ((Double) value).isInfinite()) || (value instanceof Float && ((Float) value)
                        .isInfinite())))
            throw new EvaluationException(MessageFormat.format(JepMessages
                    .getString("standard.StandardEvaluator.InfiniteConstantValue"),
                    value.toString()));

        // put onto the stack
        stack.push(value);
        return null;
    }

    /**
     * Evaluates a function or operator node, leaving its result on the stack.
     */
    protected void visitFun(Node node) throws EvaluationException {
        PostfixMathCommandI pfmc = node.getPFMC();

        // raise an exception if there is no pfmc
        if (pfmc == null)
            throw new EvaluationException(MessageFormat.format(JepMessages
                    .getString("standard.StandardEvaluator.NoFunctionClass"), node
                    .getName()));

        // A callback function receives the node and this evaluator and evaluates its children
        // itself. The children are not visited here, and the argument count is not checked on this
        // path.
        if (pfmc instanceof CallbackEvaluationI) {
            Object result = ((CallbackEvaluationI) pfmc).evaluate(node, this);
            // The callback result goes through the same null, NaN and infinity traps as an
            // ordinary function result.
            if (trapNullValues && result == null)
                throw new EvaluationException(MessageFormat.format(JepMessages
                        .getString("standard.StandardEvaluator.NullFunctionValue"), node
                        .getName()));

            if (trapNaN
                    && ((result instanceof Double && ((Double) result).isNaN()) || (result instanceof Float && ((Float) result).isNaN())))
                throw new EvaluationException(MessageFormat.format(JepMessages
                        .getString("standard.StandardEvaluator.NaNValueForFunction"),
                        node.getName()));

            if (trapInfinity
                    && ((result instanceof Double && ((Double) result).isInfinite()) || (result instanceof Float && ((Float) result)
                            .isInfinite())))
                throw new EvaluationException(MessageFormat.format(JepMessages
                        .getString("standard.StandardEvaluator.InfiniteValueForFunction"),
                        node.getName(), result.toString()));

            // put onto the stack
            stack.push(result);
            return;
        }

        // Children are pushed in order, so the first argument ends up deepest and the last on top.
        // For f(a,b), the stack holds a then b before run.
        int numberOfParameters = node.jjtGetNumChildren();

        // visit the children, pushing their results onto the stack
        for (int i = 0; i < numberOfParameters; i++) {
            Node child = node.jjtGetChild(i);
            try {
                child.jjtAccept(this, null);
            } catch (EvaluationException ee) {
                throw ee;
            } catch (JepException je) {
                throw new EvaluationException(je);
            }
        }

        // check we can call the pfmc with this number of arguments
        int num = pfmc.getNumberOfParameters();
        // A count of -1 means the function accepts a variable number of arguments. The actual
        // count is then validated by checkNumberOfParameters instead of by an exact match.
        if (num != -1) {
            if (num != numberOfParameters)
                throw new EvaluationException(
                        MessageFormat
                                .format(
                                        JepMessages
                                                .getString("standard.StandardEvaluator.IncorrectNumberOfArgumentsExpected"),
                                        node.getName(), Integer.valueOf(numberOfParameters), Integer
                                                .valueOf(num)));
        } else if (!pfmc.checkNumberOfParameters(numberOfParameters)) {
            // The arguments are already on the stack when this is thrown. evaluate clears them on
            // its next call.
            throw new EvaluationException(MessageFormat.format(JepMessages
                    .getString("standard.StandardEvaluator.IncorrectNumberOfArguments"),
                    node.getName(), Integer.valueOf(numberOfParameters)));
        }

        // set the number of current parameters
        pfmc.setCurNumberOfParameters(numberOfParameters);
        // run the PostfixMathCommand passing it the stack to do its work
        pfmc.run(stack);

        // run is expected to consume the pushed arguments and leave one result. peek, not pop,
        // keeps that result on the stack for the parent node or for evaluate.
        Object result = stack.peek();
        // These traps run after the result has been pushed. A failure therefore still leaves that
        // value on the stack.
        if (trapNullValues && result == null)
            throw new EvaluationException(MessageFormat.format(JepMessages
                    .getString("standard.StandardEvaluator.NullFunctionValue"), node
                    .getName()));

        if (trapNaN
                && ((result instanceof Double && ((Double) result).isNaN()) || (result instanceof Float && ((Float) result).isNaN())))
            throw new EvaluationException(MessageFormat.format(JepMessages
                    .getString("standard.StandardEvaluator.NaNValueForFunction"), node
                    .getName()));

        if (trapInfinity
                && ((result instanceof Double && ((Double) result).isInfinite()) || (result instanceof Float && ((Float) result)
                        .isInfinite())))
            throw new EvaluationException(MessageFormat.format(JepMessages
                    .getString("standard.StandardEvaluator.InfiniteValueForFunction"), node
                    .getName(), result.toString()));

    }

    /**
     * Pushes the value of a variable node onto the stack.
     */
    public Object visitVar(Node node) throws EvaluationException {
        Variable v = node.getVar();

        // A variable without a valid value is rejected even when trapNullValues is false. This
        // check comes before the null test.
        if (!v.hasValidValue()) {
            String msg = MessageFormat.format(JepMessages
                    .getString("standard.FastEvaluator.CouldNotEvaluateVariableNoValueSet"),
                    v.getName());
            throw new EvaluationException(msg);
        }

        Object value = v.getValue();

        // A variable whose valid value is null is rejected only while trapping is on.
        if (trapNullValues && value == null) {
            String msg = MessageFormat.format(JepMessages
                    .getString("standard.StandardEvaluator.CouldNotEvaluateVariableNullValue"),
                    v.getName());
            throw new EvaluationException(msg);
        }

        if (trapNaN
                && ((value instanceof Double && ((Double) value).isNaN()) || (value instanceof Float && ((Float) value).isNaN())))
            throw new EvaluationException(MessageFormat.format(JepMessages
                    .getString("standard.StandardEvaluator.NaNValueForVariable"), v
                    .getName()));

        if (trapInfinity
                && ((value instanceof Double && ((Double) value).isInfinite()) || (value instanceof Float && ((Float) value)
                        .isInfinite())))
            throw new EvaluationException(MessageFormat.format(JepMessages
                    .getString("standard.StandardEvaluator.InfiniteValueForVariable"),
                    value.toString(), v.getName()));

        // put onto the stack
        stack.push(value);
        return null;
    }
}
