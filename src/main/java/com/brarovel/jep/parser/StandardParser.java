/*
 * Parses expression text into node trees by wrapping a JccParser, and turns that parser's own
 * ParseException into the jep ParseException. Both the JccParser and the error list are shared by
 * parse and restart. The Jep passed to init is stored and handed to every parseStream and restart
 * call. parse reads a whole stream and reports every collected error at once. restart attaches a
 * new reader, and each later continueParse returns the next parsed node.
 */
package com.brarovel.jep.parser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.Parser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

public class StandardParser implements Parser {
	private transient Jep jep;
	private transient JccParser p;
	private transient ArrayList<String> errorList;

	private static final long serialVersionUID = 301L;
	/**
	 * Separator placed between collected error messages when parse joins them; it falls back to
	 * "\n" when the property is absent.
	 */
	static String eol = System.getProperty("line.separator", "\n");

	public StandardParser() {
		errorList = new ArrayList<String>();
        p = new JccParser(new JepJavaCharStream(new StringReader("")));
	}

	/**
	 * The parser and error list are transient, so defaultReadObject leaves them null; both are
	 * rebuilt here so parse and restart work after deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
        p = new JccParser(new JepJavaCharStream(new StringReader("")));
		errorList = new ArrayList<String>();
	}

	
	/* (non-Javadoc)
	 * @see com.brarovel.jep.Parser#continueParse()
	 */
	public Node continueParse() throws com.brarovel.jep.ParseException {
		try {
			Node n;
			do {
				// ASTStart results are skipped, so the caller gets the first node of any other
				// type.
				n = p.continueParse();
			} while(n instanceof ASTStart);
			return n;
		} catch (com.brarovel.jep.parser.ParseException pe) {
			throw new com.brarovel.jep.ParseException(pe);
		}
	}
	
	public JepComponent getLightWeightInstance() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.Parser#init(com.brarovel.jep.Jep)
	 */
	public void init(Jep j) {
		this.jep = j;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.Parser#parse(java.io.Reader)
	 */
	public Node parse(Reader reader) throws com.brarovel.jep.ParseException {
		// The list is reused, so clearing it keeps messages from an earlier call out of this
		// result.
		errorList.clear();
		Node n;
		try {
	        n = p.parseStream(new JepJavaCharStream(reader), jep, errorList);
		} catch(com.brarovel.jep.parser.ParseException e) {
			throw new com.brarovel.jep.ParseException(e);
		}
		// Errors can be recorded in the list without an exception being thrown; for messages "a"
		// and "b" the thrown text is "a" + eol + "b".
		if (!errorList.isEmpty()) {
			Iterator<String> it = errorList.iterator();
			int i=0;
			String s = "";
			while(it.hasNext()) {
				if(i++>0) s = s+eol;
				s = s+it.next();
			}
			throw new com.brarovel.jep.ParseException(s);
		}
		return n;

	}
	
	/* (non-Javadoc)
	 * @see com.brarovel.jep.Parser#restart(java.io.Reader)
	 */
	public void restart(Reader reader) {
        p.restart(new JepJavaCharStream(reader), jep, errorList);
	}
}
