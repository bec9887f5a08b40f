package com.brarovel.jep.configurableparser;

import com.brarovel.jep.JepMessages;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * A lookahead of 2 iterator.  
 * <p>
 * It does not implement the normal <code>Iterator</code> interface
 * because the semantics of <code>next()</code> and 
 * <code>peek()</code> are changed.  It is instead modelled closer 
 * to the semantics of an <code>Enumeration</code> or a <b>C++</b> 
 * <code>input_iterator</code> 
 * Items are consumed explicitly using <code>consume()</code>.
 * Lookaheads to the next and nextnext are obtained via
 * <code>peekNext()</code> and <code>nextnext()</code>.
 * 
 * <pre>
 *                  input_iterator  
 *                   _/
 *    [        t1        t2       t3     ]
 *                    /\            
 *               prev  next     nextnext
 * </pre>             
 * <p>There is a corresponding {@link LookaheadNIterator} which
 * allows items a fixed amount in front to be examined.
 *
 * @param <E> the type of the element returned by {@link #peekNext()},
 * {@link #nextnext()} and {@link #prev()}.
 */
public class Lookahead2Iterator<E> {
	/**
	 * A null field means there is no item in that slot, so a null element in the input cannot be
	 * told apart from the end.
	 */
	E prev=null;
	E next=null;
	E nextnext=null;
	Iterator<E> iterator;

	/**
	 * Construct an uninitialised iterator.
	 * Intended for subclasses which overload <code>consume()</code>
	 */
	public Lookahead2Iterator() {
	}

	/**
	 * Construct an initialised iterator.
	 * @param it the iterator to wrap
	 */
	public Lookahead2Iterator(Iterator<E> it) {
		// Primes the two lookahead slots. With fewer than two items, the missing slots stay null.
		this.iterator = it;
		if(iterator.hasNext()) next=iterator.next();
		if(iterator.hasNext()) nextnext=iterator.next();
	}

	/**
	 * Construct an initialised iterator from a list.
	 * @param lst the list to iterate over
	 */
	public Lookahead2Iterator(List<E> lst) {
		iterator = lst.iterator();
		if(iterator.hasNext()) next=iterator.next();
		if(iterator.hasNext()) nextnext=iterator.next();
	}

	/**
	 * Advance by one item, shifting next into prev and nextnext into next.
	 */
	public void consume() {
		// Once the input is exhausted, next and nextnext become null, while prev keeps the last
		// consumed item.
		prev=next;
		next=nextnext;
		nextnext = iterator.hasNext()? iterator.next(): null;
	}

	/**
	 * @return the second look ahead
	 */
	public E nextnext() {
		return nextnext;
	}

	/**
	 * @return the next item
	 */
	public E peekNext() {
		return next;
	}

	/**
	 * @return the previous item
	 */
	public E prev() {
		return prev;
	}
	/**
	 * Set a new input
	 * @param input
	 */
	public void setInputIterator(Iterator<E> input) {
		// Only next and nextnext are refilled, and prev is kept. A slot the new input has no item
		// for is emptied.
		this.iterator = input;
		next = iterator.hasNext() ? iterator.next() : null;
		nextnext = iterator.hasNext() ? iterator.next() : null;
	}

	/**
	 * @return the Iterator as a sting for debugging.
	 */
	public String toString() {
		return JepMessages.getString("Lookahead2Iterator.next")+next+JepMessages.getString("Lookahead2Iterator.nextnext")+nextnext; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
