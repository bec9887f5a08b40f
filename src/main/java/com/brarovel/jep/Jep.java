package com.brarovel.jep;

import com.brarovel.jep.parser.Node;
import com.brarovel.jep.standard.Complex;
import com.brarovel.jep.standard.StandardComponents;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The JEP facade class.
 * 
 * This class provides a 'convenience wrapper' around the components in
 * <code>com.brarovel.jep.*</code>
 * packages, simplifying their use in a single class.
 *
 */
public class Jep implements Serializable {

	/**
	 * Serialized form version; changing it makes instances saved earlier unreadable.
	 */
	private static final long serialVersionUID = 301L;

	protected VariableFactory varFac;
    protected OperatorTableI opTab;
    protected FunctionTable funTab;
    protected VariableTable varTab;
    protected NumberFactory numFac;
    protected NodeFactory nodeFac;
    protected Parser parser;
    protected Evaluator evaluator;
    protected PrintVisitor pv;
    protected boolean allowUndeclared;
    protected boolean allowAssignment;

    protected List<JepComponent> additionalComponents;

    /**
     * Transient, so a deserialized instance has no last parse tree and evaluate() returns null
     * until the next parse.
     */
    protected transient Node lastRootNode;
    /**
     * Counts parse and continueParsing calls on this instance. It is transient, so it restarts at
     * 0 after deserialization.
     */
    private transient int pcount = 0;
    protected boolean implicitMul;

    public Jep() {
    	this(new StandardComponents());  
    }
    
    public Jep(ComponentSet components) {
    	this(components.getComponents());  
    }
    
    /**
     * Constructor for the container class to hold JEP related objects.
     * This constructor has made optional the classes to be used by JEP. 
     * If you want to use your own class with JEP it must extend one of the 
     * classes described below.
     * Valid classes are:
     * 
     * @see NumberFactory NumberFactory 
     * @see VariableTable VariableTable 
     * @see FunctionTable FunctionTable
     * @see OperatorTableI OperatorTableI
     * @see Parser Parser
     * @see Evaluator Evaluator
     * @param components An optional array of components to be used in the Jep instance
     */
    public Jep(JepComponent... components) {
        // The flags are set before any component is installed, so component init methods see these
        // defaults.
        this.additionalComponents = new ArrayList<>();
        this.allowUndeclared = true;
        this.allowAssignment = true;
        this.lastRootNode = null;
        this.implicitMul = true;

        // Components passed in claim their slots first. The defaults then fill only the slots
        // still null, and everything is initialized together, so each init sees the complete set.
        for (JepComponent a : components ) {
            setComponentInternal(a);
        }

        addDefaultComponents();

        reinitializeComponents();
    }

    /**
     * Components hold their links back to this instance in transient fields (see NodeFactory).
     * They are rebuilt here, and the table is pointed back at the deserialized variable factory
     * first.
     */
    private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
        aStream.defaultReadObject();

        varTab.setVariableFactory(varFac);

        reinitializeComponents();
    }

    public Variable addConstant(final String name, final Object obj) throws JepException {
        return varTab.addConstant(name, obj);
    }

    /**
     * The variable factory must be set before the variable table, because the default table is
     * built from varFac. Moving the varTab step above the varFac step would pass null.
     */
    protected void addDefaultComponents() {
        if (null == numFac) {
            setComponentInternal(StandardComponents.createDefaultNumberFactory());
        }

        if (null == varFac) {
            setComponentInternal(StandardComponents.createDefaultVariableFactory());
        }

        if (null == nodeFac) {
            setComponentInternal(StandardComponents.createDefaultNodeFactory());
        }
        
        if (null == funTab) {
            setComponentInternal(StandardComponents.createDefaultFunctionTable());
        }

        if (null == varTab) {
            setComponentInternal(StandardComponents.createDefaultVariableTable(varFac));
        }

        if (null == opTab) {
            setComponentInternal(StandardComponents.createDefaultOperatorTable());
        }

        if (null == parser) {
            setComponentInternal(StandardComponents.createDefaultParser());
        }    

        if (null == evaluator) {
            setComponentInternal(StandardComponents.createDefaultEvaluator());
        }
        
        if (null == pv) {
            setComponentInternal(StandardComponents.createDefaultPrintVisitor());
        }
    }

    /**
     * Adds a specific FunctionNode to the set of allowed FunctionNodes
     * This exists mainly to allow users to define their own
     * functions which are not in the standard set of Commands.
     * @param name the name of the function
     * @param pfmc the command
     * @return previous command associated with name
     */
    public PostfixMathCommandI addFunction(String name, PostfixMathCommandI pfmc) {
    	return funTab.addFunction(name, pfmc);
    }

    /**
     * Adds standard constants such as pi and e to the VariableTable
     *
     * @return true if operation succeeds
     */
    public boolean addStandardConstants() {
        // Returns false if either constant fails. If only "e" fails, "pi" stays added.
        boolean success = false;
        
        try {
        	varTab.addConstant("pi", numFac.createNumber(Math.PI));
        	varTab.addConstant("e", numFac.createNumber(Math.E));
        	success = true;
        } catch (JepException e) {
        	// ignore
        }
        
        return success;
    }

    public Variable addVariable(final String varName) {
        return varTab.addVariable(varName);
    }

    public Variable addVariable(String name, double d) throws JepException {
        return addVariable(name, Double.valueOf(d));
    }

    public Variable addVariable(String name, double d, double i) throws JepException {
        return varTab.addVariable(name, new Complex(d, i));
    }

    public Variable addVariable(final String s, final Object obj) throws JepException {
    	return varTab.addVariable(s, obj);
    }

    /**
     * Continue parsing from a previous parse of multiple Strings or Readers.
     * This method works like parse but is initialized with a previous parse.
     *
     * @return  a pointer to the top node in a parse tree
     * @throws ParseException if pcount reaches 51
     */
    public Node continueParsing() throws ParseException {
    	// This counter is shared with parse(Reader). Calls 1 to 51 proceed, because the check
    	// reads the value before the increment (0 to 50). Call 52 and every later call throws. The
    	// counter still increments on a call that throws.
    	if (pcount++ > 50) {
    		throw new ParseException("Trial version limitation: Number of parse calls exceeded");
      	} 
        return parser.continueParse();
    }

    public Object evaluate() throws EvaluationException {
        // Evaluates the tree from the latest successful parse. Gives null if nothing has been
        // parsed.
        return evaluate(lastRootNode);
    }

    public Object evaluate(final Node node) throws EvaluationException {
        if (node != null) {
        	return evaluator.evaluate(node);
        }

        return null;
    }

    public double evaluateD() throws EvaluationException {
        Object r = evaluate(lastRootNode);

        // A true Boolean becomes 1.0 and a false one 0.0. Any other result type is reported as an
        // EvaluationException carrying the value's text.
        if (r instanceof Number) {
        	return ((Number) r).doubleValue();
        } else if (r instanceof Boolean) {
        	if (((Boolean) r).booleanValue()) {
        		return 1.0;
        	} else {
        		return 0.0;
        	}
        }
        throw new EvaluationException(MessageFormat.format(
        		JepMessages.getString("Jep.ResultCouldNotBeConvertedToDoubleType"), //$NON-NLS-1$
        		String.valueOf(r)));
    }
    
    public JepComponent getAdditionalComponent(Class<?> c) {
    	// Returns the first registered component assignable to c, in the order they were added.
    	// Gives null if none matches.
    	for(JepComponent a: additionalComponents) {
    		if(c.isInstance(a)) return a;
    	}
    	return null;
    }

    public List<JepComponent> getAdditionalComponents() {
        // This is the live list, not a copy, so changes made through it affect this instance.
        return additionalComponents;
    }

    public boolean getAllowAssignment() {
        return allowAssignment;
    }

    public boolean getAllowUndeclared() {
        return allowUndeclared;
    }

    public Object getDefaultValue() {
    	return varFac.getDefaultValue();
    }

    public Evaluator getEvaluator() {
        return evaluator;
    }

    /**
     * Returns the function table.
     * @return the f table
     */
    public FunctionTable getFunctionTable() { return funTab; }

    /**
     * @return the implicitMul
     */
    public boolean getImplicitMul() {
        return implicitMul;
    }

    public Node getLastRootNode() {
        return lastRootNode;
    }

    public NodeFactory getNodeFactory() {
        return nodeFac;
    }

    public NumberFactory getNumberFactory() {
        return numFac;
    }

    public OperatorTableI getOperatorTable() {
        return opTab;
    }

    public Parser getParser() {
        return parser;
    }

    public PrintVisitor getPrintVisitor() {
        return pv;
    }

    /**
     * Gets the Variable with a particular name.
     * Returns <code>null</code> if there is no
     * variable of that name.
     * @param varName the name of the variable
     * @return the variable
     */
    public Variable getVariable(final String varName) {
        return varTab.getVariable(varName);
    }

    public VariableFactory getVariableFactory() {
        return varFac;
    }

    public VariableTable getVariableTable() {
        return varTab;
    }

    /**
     * Gets the value of a Variable with a particular name.
     * Returns <code>null</code> if there is no
     * variable of that name.
     * @param varName the name of the variable
     * @return value of variable
     */
    public Object getVariableValue(final String varName) {
        Variable var = varTab.getVariable(varName);

        return var != null ? var.getValue() : null;
    }

    /**
     * Initialize parsing of multiple Strings or Readers.
     * @param problem the reader to parse
     */
    public void initMultiParse(final Reader problem) {
        parser.restart(problem);
    }
    
    /**
     * Initialize parsing of multiple Strings or Readers.
     * @param problem the String to parse
     */
    public void initMultiParse(final String problem) {
    	parser.restart(new StringReader(problem));
    }

    /**
     * Take an expression in the form of a Reader and produce
     * an expression tree from it.
     * @param problem the reader to parse
     * @return node of expression tree
     * @throws ParseException if something goes wrong
     */
    public Node parse(final Reader problem) throws ParseException {
    	// Same call limit as continueParsing: the 52nd call on this instance throws.
    	if (pcount++ > 50) {
    		throw new ParseException("Trial version limitation: Number of parse calls exceeded");
      	} 
      
        // lastRootNode is replaced only when parsing returns normally. A ParseException leaves the
        // previous tree in place.
        lastRootNode = parser.parse(problem);
        return lastRootNode;
    }

    /**
     * Take an expression in the form of a String and produce
     * an expression tree from it.
     * @param s the string to parse
     * @return node of expression tree
     * @throws ParseException if something goes wrong
     */
    public Node parse(final String s) throws ParseException {
        return parse(new StringReader(s));
    }

    /**
     * Print the most recently parsed rootNode,
     * which allows access to the parsed RootNodes.
     * @see #println()
     */
    public void print() {
        pv.print(lastRootNode);
    }

    /**
     * Print a node to standard output.
     * @see #println(Node node)
     * @param node the node to print
     */
    public void print(final Node node) {
        pv.print(node);
    }

    /**
     * Print a node to an output PrintStream.
     * @see #println(Node node, java.io.PrintStream os)
     * @param node the node to print
     * @param os the print stream
     */
    public void print(final Node node, final PrintStream os) {
        pv.print(node, os);
    }

    /**
     * Print the most recently parsed rootNode,
     * which allows access to the parsed RootNodes.
     * Appends a newline to the output.
     * @see #print()
     */
    public void println() {
        pv.println(lastRootNode);
    }

    /**
     * Print a node to standard output, and append a newline.
     * @see #print(Node node)
     * @param node the node to print
     */
    public void println(final Node node) {
        pv.println(node);
    }

    /**
     * Print a node to an output PrintStream, and append a newline.
     * @see #print(Node node, java.io.PrintStream os)
     * @param node the node to print
     * @param os the output stream
     */
    public void println(final Node node, final PrintStream os) {
        pv.println(node, os);
    }

    /**
     * Initialize all the parts again that have been included.
     */
    public void reinitializeComponents() {
        // All nine core slots must be non-null here; the constructor guarantees this through
        // addDefaultComponents. Additional components are initialized last, so they find the core
        // components already set up.
        numFac.init(this);
        nodeFac.init(this);
        varFac.init(this);
        varTab.init(this);
        funTab.init(this);
        opTab.init(this);
        parser.init(this);
        evaluator.init(this);
        pv.init(this);
        
        for (JepComponent a: additionalComponents) {
            a.init(this);
        }
    }

    /**
     * Convenience method to get the most recently parsed
     * rootnode as a String.  No parentheses are added.
     * @return String containing rootnode
     */
    public String rootNodeToString() {
    	return pv.toString(lastRootNode);
    }

    public void setAllowAssignment(boolean allowAssignment) {
        this.allowAssignment = allowAssignment;
        // Disallowing assignment marks the assign operator NOT_IN_PARSER. Every component is then
        // reinitialized so each sees the changed flag.
        opTab.getAssign().setFlag(Operator.NOT_IN_PARSER, !allowAssignment);
        reinitializeComponents();
    }

    public void setAllowUndeclared(boolean allowUndeclared) {
        // Only stored here. NodeFactory.buildVariableNodeCheckUndeclared reads it when building
        // variable nodes.
        this.allowUndeclared = allowUndeclared;
    }
    
    public void setComponent(JepComponent a) {
    	// Installs the component, then reinitializes all components so they pick up the new one.
    	setComponentInternal(a);
    	reinitializeComponents();
    }
    
	/**
	 * The first matching type wins, so a component implementing several of these types fills only
	 * the earliest slot in this chain. A subset is unpacked recursively and null is ignored.
	 * Anything else is appended to additionalComponents: nothing is replaced, and duplicates
	 * accumulate.
	 */
	protected void setComponentInternal(JepComponent a) {
		if (a instanceof NumberFactory) {
		    numFac = (NumberFactory) a;
		} else if (a instanceof VariableFactory) {
		    varFac = (VariableFactory) a;
		} else if (a instanceof NodeFactory) {
		    nodeFac = (NodeFactory) a;
		} else if (a instanceof VariableTable) {
		    varTab = ((VariableTable) a);
		} else if (a instanceof FunctionTable) {
			funTab = ((FunctionTable) a);
		} else if (a instanceof OperatorTableI) {
		    opTab = ((OperatorTableI) a);
		} else if (a instanceof Parser) {
		    parser = ((Parser) a);
		} else if (a instanceof Evaluator) {
		    evaluator = ((Evaluator) a);
		} else if (a instanceof PrintVisitor) {
			pv = ((PrintVisitor) a);
		} else if (a instanceof ComponentSubset) {
			ComponentSubset csubset = (ComponentSubset) a;
			JepComponent[] carray = csubset.getParts();
			for(JepComponent c:carray) setComponentInternal(c);
	    } else if(a != null) {
	    	additionalComponents.add(a);
	    }
    }
    
    /**
     * Set a number of components for use in the Jep instance.
     * @param comps array of components to use
     */
    public void setComponents(JepComponent... comps) {
    	for(JepComponent c: comps) {
    		setComponentInternal(c);
    	}
        reinitializeComponents();
    }
    
    protected void setComponentsInternal(ComponentSet container) {
    	// Unlike setComponents, this does not reinitialize; the caller must call
    	// reinitializeComponents afterwards.
    	JepComponent[] comps = container.getComponents();
    	for(JepComponent c: comps) {
    		setComponentInternal(c);
    	}
    }

    public void setDefaultValue(Object obj) {
    	varFac.setDefaultValue(obj);
    }

    public void setImplicitMul(boolean implicitMul) {
        this.implicitMul = implicitMul;
    }

    /**
     * Adds a variable with a given value.
     * Returns null if the variable could not be added,
     * else returns the variable.
     * @param name the name of the variable
     * @param obj the value of the variable
     * @return the variable if been created
     */
    public Variable setVariable(String name, Object obj) {
        // A JepException from adding the variable is swallowed and reported as a null result.
        try {
			return addVariable(name, obj);
		} catch (JepException e) {
			// fall through and return null
		}
		return null;
    }

    /**
     * Convenience method to get a node as a String.
     * @param node the node to convert
     * @return The string representation of the node
     */
    public String toString(final Node node) {
        return pv.toString(node);
    }
    
    /**
     * Adds a constant if the variable does not already exist
     * or exists with the same value.
     * Useful for initializing a context where a number of 
     * JEP instances may be created repeatedly.
     * 
     * @param name name of the variable
     * @param obj value
     * @return true if added
     */
    public boolean tryAddConstant(final String name, final Object obj) {
    	// An existing variable is never overwritten, whether it is a constant or not. The result
    	// only says whether its current value equals obj.
    	Variable v = varTab.getVariable(name);
    	
    	if(v != null) {
    		// return variable already exists and value is the same
    		return obj.equals(v.getValue());
		} else {
			try {
				varTab.addConstant(name, obj);
				return true;
			} catch (JepException e) {
				// the constant could not be added
			}
			return false;
		}
    }
}
