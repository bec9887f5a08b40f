/*
 * Flattens an expression tree into a list of Element objects, with each node's children recorded
 * before the node itself, and rebuilds a tree from that list. The visit overrides add one element
 * per node while walk runs. writeExternal writes each element as a tag byte plus its payload and
 * ends with END, and readExternal turns that stream back into elements. toNode replays the list on
 * a stack, building nodes through the supplied Jep. The write methods and readExternal must agree
 * on the tag values and on the order of each payload.
 */
package com.brarovel.jep.walkers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * A serializable version of an expression, held as a postfix list of elements.
 * Built by walking an expression tree with a PostfixTreeWalker.
 */
public class SerializableExpression extends PostfixTreeWalker implements Externalizable {

	private static final long serialVersionUID = 300L;
	
	/**
	 * extract pops the element's operands from the stack and pushes the node it builds, and write
	 * emits a tag byte followed by the payload.
	 */
	public interface Element {
		public abstract void extract(Stack<Node> stack, Jep j) throws ParseException;
		public abstract void write(ObjectOutput out) throws IOException ;
	}
	
	public static class Constant implements Element {
		Object value;
		Constant(Object object) {
			this.value = object;
		}
		
		public void extract(Stack<Node> stack, Jep j) throws ParseException  {
			stack.push(j.getNodeFactory().buildConstantNode(value));
		}
		
		public Object getValue() {return value;}
		
		public String toString() {
			return MessageFormat.format(JepMessages.getString("walkers.SerializableExpression.Constant"), value); //$NON-NLS-1$
		}
		
		/* 
		 * (non-Javadoc)
		 * @see com.brarovel.jep.walkers.SerializableExpression.Element#write(java.io.ObjectOutput)
		 */
		public void write(ObjectOutput out) throws IOException {
			// The first matching instanceof check picks the tag, and any value not matched here
			// falls through to OBJECT, which relies on standard object serialization for that
			// value.
			if(value instanceof Double ) {
				out.writeByte(DOUBLE);
				out.writeDouble((Double)value);
			} else if( value instanceof Boolean ) {
				out.writeByte(BOOLEAN);
				out.writeBoolean((Boolean)value);
			} else if( value instanceof Byte) {
				out.writeByte(BYTE);
				out.writeByte((Byte)value);
			} else if( value instanceof Character) {
				out.writeByte(CHAR);
				out.writeChar((Character)value);
			} else if( value instanceof Short) {
				out.writeByte(SHORT);
				out.writeShort((Short)value);
			} else if( value instanceof Integer) {
				out.writeByte(INT);
				out.writeInt((Integer)value);
			} else if( value instanceof Long) {
				out.writeByte(LONG);
				out.writeLong((Long)value);
			} else if( value instanceof Float) {
				out.writeByte(FLOAT);
				out.writeFloat((Float)value);
			} else if( value instanceof Complex) {
				out.writeByte(COMPLEX);
				// A Complex is stored as two doubles, real part then imaginary part, and
				// readExternal reads them back in the same order.
				Complex c = (Complex)value;
				out.writeDouble(c.re());
				out.writeDouble(c.im());
			} else if( value instanceof String) {
				out.writeByte(STRING);
				out.writeUTF((String)value);
			} else {
				out.writeByte(OBJECT);
				out.writeObject(value);
			}
		}
	}
	
	public static class Function implements Element {
		String name;
		int nargs;
		
		Function(String name, int nargs) {
			this.name = name;
			this.nargs = nargs;
		}
		
		public void extract(Stack<Node> stack, Jep j) throws ParseException  {
			Node[] nds = new Node[nargs];
			// Operands are popped in reverse because the first argument was pushed first. For
			// f(a,b) the stack holds a then b, so b goes into nds[1] and a into nds[0]. If fewer
			// than nargs nodes are present, Stack.pop throws EmptyStackException.
			for(int i=nargs-1;i>=0;--i) {
				nds[i] = stack.pop();
			}
			// The function is looked up by name in the function table of the Jep passed to toNode,
			// not the one in use when the expression was written.
			stack.push(j.getNodeFactory().buildFunctionNode(name, j.getFunctionTable().getFunction(name), nds));
		}

		public String getName() {return name;}
		public int getNargs() {return nargs;}
		public String toString() {
			return MessageFormat.format(JepMessages.getString("walkers.SerializableExpression.Function"), name, nargs); //$NON-NLS-1$
		}
		
		/* 
		 * (non-Javadoc)
		 * @see com.brarovel.jep.walkers.SerializableExpression.Element#write(java.io.ObjectOutput)
		 */
		public void write(ObjectOutput out) throws IOException {
			out.writeByte(FUN);
			out.writeUTF(name);
			out.writeInt(nargs);
		}
	}

	
	public static class Operator implements Element {
		String name;
		int nargs;
		
		Operator(String name, int nargs) {
			this.name = name;
			this.nargs = nargs;
		}
		
		public void extract(Stack<Node> stack, Jep j) throws ParseException  {
			Node[] nds = new Node[nargs];
			for(int i=nargs-1;i>=0;--i) {
				nds[i] = stack.pop();
			}
			// The operator is likewise found by its name in the supplied Jep's operator table when
			// the tree is rebuilt.
			stack.push(j.getNodeFactory().buildOperatorNode(j.getOperatorTable().getOperatorsByName(name), nds));
		}

		public String getName() {return name;}
		public int getNargs() {return nargs;}
		public String toString() {
			return MessageFormat.format(JepMessages.getString("walkers.SerializableExpression.Operator"), name, nargs); //$NON-NLS-1$
		}
		
		/* 
		 * (non-Javadoc)
		 * @see com.brarovel.jep.walkers.SerializableExpression.Element#write(java.io.ObjectOutput)
		 */
		public void write(ObjectOutput out) throws IOException {
			out.writeByte(OP);
			out.writeUTF(name);
			out.writeInt(nargs);
		}
		
	}
	
	public static class Variable implements Element {
		String name;
		
		Variable(String name) {
			this.name = name;
		}
		
		public void extract(Stack<Node> stack, Jep j) throws ParseException  {
			stack.push(j.getNodeFactory().buildVariableNodeCheckUndeclared(name));
		}
		
		public String getName() {return name;}
		
		public String toString() {
			return MessageFormat.format(JepMessages.getString("walkers.SerializableExpression.Variable"), name); //$NON-NLS-1$
		}
		
		/* 
		 * (non-Javadoc)
		 * @see com.brarovel.jep.walkers.SerializableExpression.Element#write(java.io.ObjectOutput)
		 */
		public void write(ObjectOutput out) throws IOException {
			out.writeByte(VAR);
			out.writeUTF(name);
		}
	}
	
	/**
	 * Holds the elements in walk order, so the operands of every Function or Operator come before
	 * it. The visit methods, readExternal, writeExternal and toNode all share this list.
	 */
	private final List<Element> list = new ArrayList<Element>();
	
	/**
	 * Default No-args constructor
	 */
	public SerializableExpression() {}
	
	/**
	 * Generates a serializable expression 
	 * using the tree walker to walk the supplied tree.
	 * @param n
	 * @throws JepException
	 */
	public SerializableExpression(Node n) throws JepException {
		walk(n);
	}
	
	/**
	 * An iterator giving access to the internal representation of expression.
	 * Can be used to provide expression editors.
	 * @return iterator
	 */
	public Iterator<Element> iterator() {
		// The view is read-only, so calling remove on this iterator throws
		// UnsupportedOperationException.
		return Collections.unmodifiableList(list).iterator();
	}
	
	/**
	 * Reads elements from the object stream up to the end tag, appending them to the expression.
	 */
	public final void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		   byte type;
		   // The loop stops only at the END tag, and readByte throws EOFException if the stream
		   // runs out first. Elements are appended to the existing list, so reading into a
		   // non-empty instance extends it.
		   while((type=in.readByte()) != END) {
			   switch (type) {
			   case VAR:
				   // name and nargs are declared in earlier cases and reused in later ones,
				   // because all cases of the switch share a single scope.
				   String name = in.readUTF();
				   list.add(new Variable(name));
				   break;
			   case FUN:
				   name = in.readUTF();
				   int nargs = in.readInt();
				   list.add(new Function(name, nargs));
				   break;
			   case OP:
				   name = in.readUTF();
				   nargs = in.readInt();
				   list.add(new Operator(name, nargs));
				   break;
			   case OBJECT:
				   list.add(new Constant(in.readObject()));
				   break;
			   case DOUBLE:
				   list.add(new Constant(in.readDouble()));
				   break;
			   case BOOLEAN:
				   list.add(new Constant(in.readBoolean()));
				   break;
			   case BYTE:
				   // Each primitive read is autoboxed to the wrapper type the writer matched. A
				   // Short that was written therefore comes back as a Short, not an Integer.
				   list.add(new Constant(in.readByte()));
				   break;
			   case CHAR:
				   list.add(new Constant(in.readChar()));
				   break;
			   case SHORT:
				   list.add(new Constant(in.readShort()));
				   break;
			   case INT:
				   list.add(new Constant(in.readInt()));
				   break;
			   case LONG:
				   list.add(new Constant(in.readLong()));
				   break;
			   case FLOAT:
				   list.add(new Constant(in.readFloat()));
				   break;
			   case COMPLEX:
				   double re = in.readDouble();
				   double im = in.readDouble();
				   list.add(new Constant(new Complex(re,im)));
				   break;
			   case STRING:
				   list.add(new Constant(in.readUTF()));
				   break;
			   default:
			   }
		   }
	}

	/**
	 * Rebuild the expression using the supplied JEP object.
	 * @param j used to build node
	 * @return The node forming the head of an expression tree
	 * @throws JepException 
	 */
	public final Node toNode(Jep j) throws JepException {
		// Example: x+1 is stored as [Variable x, Constant 1, Operator + with 2 args]. Replaying it
		// pushes x, then 1, then the operator pops both and pushes the + node, leaving exactly one
		// node on the stack.
		Stack<Node> stack = new Stack<Node>();
		for(Element e:list)
			e.extract(stack, j);
		// Any size other than one means the list did not form a single complete expression. An
		// empty list gives size 0 and also throws.
		if(stack.size()!=1) throw new JepException(
				MessageFormat.format(
						JepMessages.getString("walkers.SerializableExpression.StackCorruptedSizeN"), //$NON-NLS-1$
						stack.size()));
		return stack.pop();
	}
	
	@Override
	public String toString() {
		// Formats the list using each element's own toString.
		return list.toString();
	}
	
    @Override
	protected void visit(ASTConstant n, int nchilren, int depth) throws JepException {
    	list.add(new Constant(n.getValue()));
	}

	@Override
	protected void visit(ASTFunNode n, int nargs, int depth) throws JepException {
		// The child count passed in by the walker is stored so that extract later pops exactly
		// that many nodes.
		list.add(new Function(n.getName(),nargs));
	}

	@Override
	protected void visit(ASTOpNode n, int nargs, int depth) throws JepException {
		list.add(new Operator(n.getName(), nargs));
	}      

    @Override
	protected void visit(ASTVarNode n, int nargs, int depth) throws JepException {
    	list.add(new Variable(n.getName()));
    }

    /*
     * Byte tags used
     */
    private static final byte END = -1;
	/**
	 * These tag values define the stream format, so data written earlier can only be read back if
	 * they stay unchanged. END (-1) differs from every other tag.
	 */
	private static final byte VAR = 1;
	private static final byte FUN = 2;
	private static final byte OP = 3;

	private static final byte BOOLEAN = 4;
	private static final byte BYTE = 5;
	private static final byte CHAR = 6;
	private static final byte SHORT = 7;
	private static final byte INT = 8;
	private static final byte LONG = 9;
	private static final byte FLOAT = 10;
	private static final byte DOUBLE = 11;
	private static final byte STRING = 12;
	private static final byte COMPLEX = 13;

	private static final byte OBJECT = 14;

	/* 
	 * Write the expression to the object stream
	 */
	public final void writeExternal(ObjectOutput out) throws IOException {
	   // The END marker written after the elements is what tells readExternal to stop.
	   for(Element e:list) {
		   e.write(out);
	   }
	   out.writeByte(END);
	}

}
