package com.brarovel.jep.parser;

import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParserVisitor;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Superclass to provide common node information.
 * 
 */
public abstract class SimpleNode implements Node {

    /** parent of this node, or null if it has no parent */
    protected Node parent;
    /** list of children */
    protected Node[] children;
    /**
     * Id number of type of node
     */
    protected final int id;
    /** Keys for hooks */
    protected HookKey[] keys;
    /** Values for hooks */
    protected Object[] vals;

    /**
     * The id is fixed at construction and reported by getId.
     */
    public SimpleNode(final int id) {
        this.id = id;
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#childIterator()
     */
    public Iterator<Node> childIterator() {
        return new ChildIterator();
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#children()
     */
    public Iterable<Node> children() {
        return new ChildIterable();
    }

    /**
     * The children's return values are dropped. The data passed in is returned unchanged.
     */
    public Object childrenAccept(final ParserVisitor visitor, final Object data)
            throws JepException {
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                children[i].jjtAccept(visitor, data);
            }
        }
        return data;
    }

    /* You can override these two methods in subclasses of SimpleNode to
       customize the way the node appears when the tree is dumped.  If
       your output uses more than one line you should override
       toString(String), otherwise overriding toString() is probably all
       you need to do. */
    public void dump(final String prefix) {
        System.out.println(toString(prefix));
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                // This cast requires every child to be a SimpleNode. Any other Node implementation
                // throws ClassCastException here.
                final SimpleNode n = (SimpleNode) children[i];
                // Null slots can come from jjtAddChild filling a higher index first. They are
                // skipped in the dump.
                if (n != null) {
                    n.dump(prefix + JepMessages.getString("parser.SimpleNode.Space")); //$NON-NLS-1$
                }
            }
        }
    }

    /**
     * Keys are matched by identity (==), not equals. Returns -1 when there are no hooks or the key
     * is absent.
     */
    private int getHookIndex(final HookKey key) {
        if (keys == null)
         {
            return -1;
        }

        for (int i = 0; i < keys.length; ++i) {
            if (keys[i] == key) {
                return i;
            }
        }
        return -1;
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#getHook(com.brarovel.jep.parser.Node.HookKey)
     */
    public Object getHook(final HookKey key) {
        final int i = getHookIndex(key);
        if (i < 0)
         {
            return null;
        }
        return vals[i];
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#getId()
     */
    public int getId() {
        return id;
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#hookKeys()
     */
    public Collection<HookKey> hookKeys() {
        // The returned list is a fixed-size view of the current keys array. Adding or removing a
        // hook replaces that array, so an earlier view does not see the change.
        if (keys == null) return Collections.emptyList();
        return Arrays.asList(keys);
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#jjtAccept(com.brarovel.jep.ParserVisitor, java.lang.Object)
     */
    public Object jjtAccept(final ParserVisitor visitor, final Object data)
            throws JepException {
        // By default a node cannot be visited. Each concrete node type must override this to
        // dispatch to the visitor.
        throw new JepException(
                MessageFormat.format(
                        JepMessages.getString("IllegalNodeTypeEncountered"), //$NON-NLS-1$
                        this.getClass().getSimpleName()));
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#jjtAddChild(com.brarovel.jep.parser.Node, int)
     */
    public void jjtAddChild(final Node n, final int i) {
        // The array grows to exactly i + 1 and lower slots not yet set stay null. For example,
        // adding at index 2 to a childless node gives length 3, with slots 0 and 1 null.
        if (children == null) {
            children = new Node[i + 1];
        } else if (i >= children.length) {
            final Node c[] = new Node[i + 1];
            System.arraycopy(children, 0, c, 0, children.length);
            children = c;
        }
        children[i] = n;
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#jjtClose()
     */
    public void jjtClose() {
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#jjtGetChild(int)
     */
    public Node jjtGetChild(final int i) {
        return children[i];
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#jjtGetNumChildren()
     */
    public int jjtGetNumChildren() {
        // A null array means no children. Otherwise the array length is returned, which counts
        // null slots too.
        return (children == null) ? 0 : children.length;
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#jjtGetParent()
     */
    public Node jjtGetParent() {
        return parent;
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#jjtOpen()
     */
    public void jjtOpen() {
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#jjtSetParent(com.brarovel.jep.parser.Node)
     */
    public void jjtSetParent(final Node p) {
        parent = p;
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#removeHook(com.brarovel.jep.parser.Node.HookKey)
     */
    public Object removeHook(final HookKey key) {
        if (keys == null)
         {
            return null;
        }

        final int i = getHookIndex(key);
        if (i < 0)
         {
            return null;
        }

        // keys and vals are parallel arrays. Both are rebuilt without slot i, so an entry stays at
        // the same index in each.
        final HookKey[] ok = keys;
        final Object[] ov = vals;
        final Object val = ov[i];
        final int n = ok.length;
        // Removing the last hook resets both arrays to null. The null checks in getHookIndex and
        // setHook then treat the node as having no hooks.
        if (n == 1) {
            keys = null;
            vals = null;
        } else {
            final HookKey[] nk = keys = new HookKey[n - 1];
            final Object[] nv = vals = new Object[n - 1];
            System.arraycopy(ok, 0, nk, 0, i);
            System.arraycopy(ov, 0, nv, 0, i);
            // This closes the gap. For example, with n = 3 and i = 1, slot 0 is kept and old slot
            // 2 moves to slot 1.
            System.arraycopy(ok, i + 1, nk, i, n - i - 1);
            System.arraycopy(ov, i + 1, nv, i, n - i - 1);
        }

        return val;
    }

    /* (non-Javadoc)
     * @see com.brarovel.jep.parser.Node#setHook(com.brarovel.jep.parser.Node.HookKey, java.lang.Object)
     */
    public Object setHook(final HookKey key, final Object val) {
        // keys and vals are null together or have equal length. The first hook creates both with
        // one slot.
        if (keys == null) {
            keys = new HookKey[1];
            vals = new Object[1];
            keys[0] = key;
            vals[0] = val;
            return null;
        }

        final int i = getHookIndex(key);
        // An existing key keeps its position. Only its value is replaced, and the old value is
        // returned.
        if (i >= 0) {
            final Object res = vals[i];
            vals[i] = val;
            return res;
        }

        final HookKey[] ok = keys;
        final Object[] ov = vals;
        final int n = ok.length;
        // A new key goes at the end, copying both arrays each time. Every add or remove costs time
        // linear in the hook count.
        final HookKey[] nk = keys = new HookKey[n + 1];
        final Object[] nv = vals = new Object[n + 1];
        System.arraycopy(ok, 0, nk, 0, n);
        System.arraycopy(ov, 0, nv, 0, n);
        nk[n] = key;
        nv[n] = val;
        return null;
    }

    /**
     * Returns the prefix followed by the node's string form.
     */
    public String toString(final String prefix) {
        return prefix + toString();
    }

    /**
     * Iterator to step through child nodes
     */
    class ChildIterator implements Iterator<Node> {

        int pos = 0;

        public boolean hasNext() {
            // The live children array is read on each call, not a snapshot.
            return (children != null && pos < children.length);
        }

        public Node next() {
            return children[pos++];
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

    /**
     * Needed for enhanced for-loop
     */
    class ChildIterable implements Iterable<Node> {

        public Iterator<Node> iterator() {
            return childIterator();
        }

    }

}
