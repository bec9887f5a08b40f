package com.brarovel.jep.walkers;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.Stack;

/** Base class for visitor classes that examine an expression tree
 * using an iterative depth first traversal that implements
 * post-order traversal of trees.
 * 
 * The {@link #walk(Node)} method walks the visitor over the tree, calling the 
 * appropriate {@link #visit(ASTVarNode, int, int)} methods...
 * when the node is encountered on the stack.  
 * 
 * The {@link #walkSubEquations(Node)} method provides a special functionality for
 * CallbackEvaluation functions.  A sentinel marker is placed on the stack
 * and the sub-tree is walked until the sentinel is reached, leaving the
 * nodes below the sentinel untouched.
 */
public abstract class PostfixTreeWalker {
	
    /**
     * One stack for the whole walker. A nested walkSubEquations call stacks its entries above a
     * sentinel, on top of the suspended outer walk.
     */
    private final Stack<NodeIndex> s = new Stack<NodeIndex>();

    /**
     * The appropriate visit method is called for the 
     * node, based on its type.
     * @param node the node to visit
     * @param children the number of children of the node
     * @param depth of the visited node post-order (distance from root)
     * @throws JepException on any error
     */
    private final void visit(Node node, int children, int depth) throws JepException {
        if (node instanceof ASTConstant)
            visit((ASTConstant) node, children, depth);
        else if (node instanceof ASTVarNode)
            visit((ASTVarNode) node, children, depth);
        else if (node instanceof ASTOpNode)
            visit((ASTOpNode) node, children, depth);
        else if (node instanceof ASTFunNode)
            visit((ASTFunNode) node, children, depth);
        else
            throw new JepException(
                    MessageFormat.format(JepMessages.getString("IllegalNodeTypeEncountered"), node.getClass().getSimpleName()));
    }
    
    /**
     * Pushes a new NodeIndex for the parameter node on the 
     * stack, then walks its children and visits the node.
     * @param node the node to walk
     * @throws JepException on any error
     */
    private void walk2(Node node) throws JepException {
        // Children of the node on top are visited at depth+1. For a+b*c: a is visited at 2, b and
        // c at 3, * at 2, and + at 1.
        s.push(new NodeIndex(node));
        int depth = 1; //expected depth of next node to visit; each walk, nested or not, has its own
        Stack<NodeIndex> s = this.s;

        // as long as the stack is non-empty and is not of marker of the sub-function call
        while(!s.isEmpty() && s.peek() != NodeIndex.sentinel) {
            NodeIndex ni = s.peek();
            // Reached only for the root. A suppressed node found as a child is visited as a leaf
            // below and never pushed.
            if(supressExaminingChildren(ni.n)) {
                visit(ni.n,0,depth+1);                
            } else {
                // walk to the next child of the node on top
                Node next = ni.getNext(); //next = child(i++)
                if(next != null) {
                    // walk the child of a Node 
                    if(next.jjtGetNumChildren() == 0 || supressExaminingChildren(next)) { // leaf of tree
                        visit(next, 0, depth+1);
                        // continue skips the pop, so the parent stays on top to yield its next
                        // child.
                        continue;
                    } else { // not a leaf
                        // Push node onto the stack and increment the level
                        depth++;
                        s.push(new NodeIndex(next));
                        continue;
                    }
                } else {
                    // all children walked, visit and pop down one 
                    visit(ni.n, ni.max, depth);
                    depth--;
                }
            }
            
            // pop the complete nodes from the stack
            s.pop();

        } // end stack non-empty
        
    }

    /**
     * Whether the children of a node should be skipped, the node
     * being visited directly instead.
     * @param node the node to test
     * @return true if the walk should not descend into the children of the node. 
     */
    protected boolean supressExaminingChildren(Node node)
    {
        return false;
    }
    
    /** Visit method called when a node is removed from the stack.
     * @param node the node
     * @param children the number of children of the node.  
     * @param depth the depth in the tree (greater than parent)
     * @throws JepException on any error
     */
    protected abstract void visit(ASTConstant node, int children, int depth) throws JepException;

    /** Visit method called when a node is removed from the stack.
     * @param node the node
     * @param children the number of children of the node.  
     * @param depth the depth in the tree (greater than parent)
     * @throws JepException on any error
     */
    protected abstract void visit(ASTFunNode node, int children, int depth) throws JepException;

    /** Visit method called when a node is removed from the stack.
     * @param node the node
     * @param children the number of children of the node.  
     * @param depth the depth in the tree (greater than parent)
     * @throws JepException on any error
     */
    protected abstract void visit(ASTOpNode node, int children, int depth) throws JepException;

    /** Visit method called when a node is removed from the stack.
     * @param node the node
     * @param children the number of children of the node.  
     * @param depth the depth in the tree (greater than parent)
     * @throws JepException on any error
     */
    protected abstract void visit(ASTVarNode node, int children, int depth) throws JepException;

    /** 
     * Walks the top level tree.
     * Must be called.
     * @param node the node to walk
     * @throws JepException on any error
     */
    protected final void walk(Node node) throws JepException {
        s.clear();
        walk2(node);
    }
    
    /**
     * Walks a sub-tree above a sentinel marker, removing the sentinel at the end.
     * @param node the node to walk
     * @throws JepException on any error, or if the sentinel is not found on the stack
     */
    protected final void walkSubEquations(Node node) throws JepException {
        // The sentinel stops walk2 before it reaches the outer walk's entries below it.
        s.push(NodeIndex.sentinel);
        walk2(node);
        // A complete sub-walk pops every entry it pushed, leaving the sentinel on top.
        NodeIndex ni = s.pop();
        if(ni!=NodeIndex.sentinel) throw new EvaluationException(JepMessages.getString("walkers.PostfixTreeWalker.ExpectedSentinalOnStack"));
    }
        
    static class NodeIndex {
        /**
         * Shared marker with no node; it is only ever compared by reference.
         */
        static NodeIndex sentinel=new NodeIndex();
        
        Node n;
        int pos,max;    
        private NodeIndex() {}
        
        public NodeIndex(Node n) {
            this.n = n;
            // Starts at -1 so the first getNext returns child 0. max is fixed here, so children
            // added later are not walked.
            pos = -1;
            max = n.jjtGetNumChildren();            
        } 
        
        public Node getNext() {
            pos++;
            // Once the children are used up, every further call returns null.
            if(pos>=max) return null;
            return n.jjtGetChild(pos);
        }
        
        @Override
        public String toString() {
            return n.toString() + "\t" + max + "\t" + pos;           
        }
        
    }
    
}
