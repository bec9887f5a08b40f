package com.brarovel.jep.configurableparser;

import com.brarovel.jep.JepMessages;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

/**
 * An iterator that allows an arbitrary lookahead.
 * <p>
 * It does not implement the normal {@link java.util.Iterator} interface
 * because the semantics of <code>next()</code> and 
 * <code>peek()</code> are changed.  It is instead modelled closer 
 * to the semantics of an <code>Enumeration</code> or a <b>C++</b> 
 * <code>input_iterator</code> 
 * Items are consumed explicitly using {@link #consume()}.
 * Lookaheads to the next and nextnext are obtained via
 * <code>peekNext()</code> and <code>nextnext()</code>.  
 * {@link LookaheadNIterator} allows  
 * any item considerable 
 * in front to be examined using {@link #lookahead(int)}.
 * 
 * <pre>
 *                     input_iterator
 *                          |
 *    [prev  peekNext nextNext         lookahead]
 * </pre>
 * 
 */
public class LookaheadNIterator<E> extends Lookahead2Iterator<E> {
	
	int N;
	/**
	 * This class keeps its own state in these fields and iterator2. The inherited fields are never
	 * set, so consume and every accessor are overridden.
	 */
	E prev1=null;
	E next1=null;
	E nextnext1=null;
	/**
	 * Holds items read beyond nextnext1, oldest first. consume drains it before reading iterator2
	 * again.
	 */
	Queue<E> queue = new ArrayDeque<>();
	Iterator<E> iterator2;
	
	public LookaheadNIterator(Iterator<E> it) {
		this.iterator2 = it;
		if(iterator2.hasNext()) next1=iterator2.next();
		if(iterator2.hasNext()) nextnext1=iterator2.next();
	}
	
	@Override
	public void consume() {
		prev1=next1;
		next1=nextnext1;
		nextnext1 = 
				!queue.isEmpty()? queue.remove() :
					( iterator2.hasNext()? iterator2.next(): null);
	}
		
	/**
	 * n counts from the next item: 0 is peekNext, 1 is nextnext, and n from 2 is queue position
	 * n-2. Example: n=4 with an empty queue gives q=2 and s=3, so three items are read and the
	 * third is returned. Returns null if the input ends first; n is expected to be 0 or more.
	 */
	public E lookahead(int n) {
		if(n==0)
			return peekNext();
		if(n==1)
			return nextnext();
		int q = n-2;
		int s = q-queue.size()+1;
		for(int ii = 0; ii<s; ii++ ) {
			if(iterator2.hasNext()) {
				queue.add(iterator2.next());
			} else {
				return null;
			}
		}
		Iterator<E> it = queue.iterator();
		for(int ii =0;ii<q;ii++)
			it.next();
		return it.next();
	}

	public E nextnext() {
		return nextnext1;
	}

	public E peekNext() {
		return next1;
	}

	public E prev() {
		return prev1;
	}

	/**
	 * Set a new input
	 * @param input
	 */
	public void setInputIterator(Iterator<E> input) {
		this.iterator2 = input;
		queue.clear();
		next1 = iterator2.hasNext() ? iterator2.next() : null;
		nextnext1 = iterator2.hasNext() ? iterator2.next() : null;
	}

	/**
	 * @return the Iterator as a sting for debugging.
	 */
	public String toString() {
		return JepMessages.getString("Lookahead2Iterator.next")+next1+JepMessages.getString("Lookahead2Iterator.nextnext")+nextnext1; //$NON-NLS-1$ //$NON-NLS-2$
	}

}
