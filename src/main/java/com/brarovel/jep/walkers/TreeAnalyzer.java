package com.brarovel.jep.walkers;

import com.brarovel.jep.JepException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Operator;
import com.brarovel.jep.Variable;
import com.brarovel.jep.parser.ASTConstant;
import com.brarovel.jep.parser.ASTFunNode;
import com.brarovel.jep.parser.ASTOpNode;
import com.brarovel.jep.parser.ASTVarNode;
import com.brarovel.jep.parser.Node;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * This tree walker analyses an expression. It counts the number of occurrences
 * of variables, functions, operators and constants in the expression.
 *
 */
public class TreeAnalyzer extends PostfixTreeWalker {
	
	/**
	 * Variables are ordered by name only, so two Variable objects with the same name count as one
	 * key. The comparator is Serializable so the TreeMap holding it can be serialized.
	 */
	static class VariableComparitor implements Comparator<Variable>, Serializable {
		private static final long serialVersionUID = 330L;
		public int compare(Variable v1, Variable v2) {
			return v1.getName().compareTo(v2.getName());
		}
	}
	
	/**
	 * This map is ordered by name, which gives the alphabetical order getVariables promises.
	 */
	Map<Variable,Integer> variables = new TreeMap<Variable,Integer>(new VariableComparitor());
	Map<String,Integer> functions = new TreeMap<String,Integer>();
	/**
	 * These HashMaps key on equals and hashCode and have no order, so toString lists operators and
	 * constants in no fixed order. Constants of different types, e.g. Integer 1 and Double 1.0,
	 * are separate keys.
	 */
	Map<Operator,Integer> operators = new HashMap<Operator,Integer>();
	Map<Object,Integer> constants = new HashMap<Object,Integer>();
	
	/**
	 * The counters are never reset. analyze on a second expression adds to the first, and maxDepth
	 * becomes the larger of the two.
	 */
	int maxDepth=0;
	int numNodes=0;
	int numFuns=0;
	int numOps=0;
	int numVars=0;
	int numConst=0;
	
	/**
	 * Create a TreeAnalyzer with no expression to analyze
	 */
	public TreeAnalyzer() {}
	
	/**
	 * Create a TreeAnalyzer and analyze the given expression.
	 * @param expr The expression to analyze
	 * @throws JepException
	 */
	public TreeAnalyzer(Node expr) throws JepException {
		walk(expr);
	}
	
	/**
	 * Analyze an expression. 
	 * 
	 * @param expr The expression to analyze
	 * @throws JepException
	 */
	public void analyze(Node expr) throws JepException {
		walk(expr);
	}

	
	/**
	 * Get the list of constants. The map maps from the constant value to the number of times
	 * that constant occurs. Thus this will give you the number of distinct constants.
	 * 
	 * @return the list of constants
	 */
	public Map<Object,Integer> getConstants() {
		// This returns the live map, not a copy, so changes made by the caller alter this
		// analyzer.
		return constants;
	}

	/**
	 * Get the list of functions. The map maps function names to the number of times
	 * that function occurs.
	 * @return the list of functions.
	 */
	public Map<String,Integer> getFunctions() {
		return functions;
	}
	
	/**
	 * Get the maximum depth of the tree.
	 * @return the maximum depth of the tree.
	 */
	public int getMaxDepth() {
		return maxDepth;
	}
	
	/**
	 * Get the total number of constants in the expression. This is the sum of the 
	 * values returned by {@link #getConstants()}.
	 * @return the number of constants
	 * @see #getConstants()
	 */
	public int getNumConst() {
		return numConst;
	}

	/**
	 * Get the total number of functions in the expression. This is the sum of the 
	 * values returned by {@link #getFunctions()}.
	 * @return the number of functions
	 */
	public int getNumFunctions() {
		return numFuns;
	}
	
	/**
	 * Get the total number of nodes in the tree. Every occurrence is counted,
	 * e.g. (x+x) is counted as 3 nodes: +, x and x.
	 * @return the number of nodes
	 */
	public int getNumNodes() {
		return numNodes;
	}

	/**
	 * Get the total number of operators in the expression. This is the sum of the 
	 * values returned by {@link #getOperators()}.
	 * @return the number of operators
	 */
	public int getNumOperators() {
		return numOps;
	}

	/**
	 * Get the number of unique variables.
	 * @return the number of unique variables.
	 */
	public int getNumUniqueVariables() {
		return variables.size();
	}

	/**
	 * Get the total number of variables in the expression. This is the sum of the 
	 * values returned by {@link #getVariables()}.
	 * @return the number of variables
	 */
	public int getNumVariables() {
		return numVars;
	}

	/**
	 * Get the list of operators. The map maps Operator objects to the number of times
	 * that operator occurs.
	 * @return the list of operators.
	 */
	public Map<Operator,Integer> getOperators() {
		return operators;
	}

	/**
	 * Get an alphabetical list of the variables occurring in the expression. Does not say
	 * how many times each variable occurs.
	 * @return a list of the variable names
	 */
	public String [] getVariableNames() {
		String [] out = new String[variables.size()];
		Iterator<Variable> iterator = variables.keySet().iterator();
		int i=0;
		while( iterator.hasNext()) {
			out[i++] = iterator.next().getName();
		}
		Arrays.sort(out);
		return out;
	}

	/**
	 * Get the list of variables. The map maps Variable objects to the number of times
	 * that variable occurs. The variables are in alphabetical order
	 * @return the list of variables
	 */
	public Map<Variable,Integer> getVariables() {
		return variables;
	}

	/**
	 * Merge one TreeAnalyzer into an other. This means combining the list of operators,
	 * functions and variables and summing the number of occurrences. The node count and
	 * total variable etc. counts are also summed. The maximum depth is taken to be the
	 * maximum over all expressions, rather than the sum over all expressions.
	 * 
	 * @param ta the tree analyzer to merge into this one
	 */
	public void merge(TreeAnalyzer ta) {
		// Counts per key are summed and ta is left unchanged: x:2 here and x:1 in ta give x:3.
		for(Map.Entry<Variable, Integer> entry:ta.variables.entrySet()) {
			Integer oi = variables.get(entry.getKey());
			int o = (oi==null) ? 0 : oi;
			int nv = o+entry.getValue();
			variables.put(entry.getKey(), nv);
		}
		for(Map.Entry<String, Integer> entry:ta.functions.entrySet()) {
			Integer oi = functions.get(entry.getKey());
			int o = (oi==null) ? 0 : oi;
			int nv = o+entry.getValue();
			functions.put(entry.getKey(), nv);
		}
		for(Map.Entry<Operator, Integer> entry:ta.operators.entrySet()) {
			Integer oi = operators.get(entry.getKey());
			int o = (oi==null) ? 0 : oi;
			int nv = o+entry.getValue();
			operators.put(entry.getKey(), nv);
		}
		for(Map.Entry<Object, Integer> entry:ta.constants.entrySet()) {
			Integer oi = constants.get(entry.getKey());
			int o = (oi==null) ? 0 : oi;
			int nv = o+entry.getValue();
			constants.put(entry.getKey(), nv);
		}
		// The depth is the larger of the two, e.g. 3 and 5 give 5, not 8.
		maxDepth = ta.maxDepth>maxDepth ? ta.maxDepth : maxDepth;
		numConst += ta.numConst;
		numFuns += ta.numFuns;
		numNodes += ta.numNodes;
		numOps += ta.numOps;
		numVars += ta.numVars;
	}
	
	/**
	 * Prints a summary of the tree analyzer. This does not give the full details of the variable
	 * names or operators,functions strings and values of constants. 
	 * @return a brief summary
	 */
	public String summary() {
	    // The argument order must match the placeholders in the message: nodes, depth, then
	    // distinct and total counts for variables, functions, operators and constants.
	    return MessageFormat.format(
	    		JepMessages.getString("walkers.TreeAnalyzer.SummaryString"), //$NON-NLS-1$
	    		numNodes,maxDepth,variables.size(),numVars,
	    		functions.size(),numFuns,
	    		operators.size(),numOps,
	    		constants.size(), numConst);
	}
	
	/**
	 * Prints a full summary of the tree with details of the nodes, variable names, function names,
	 * operator strings and constant values.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(MessageFormat.format(
				JepMessages.getString("walkers.TreeAnalyzer.NodesDepth"), //$NON-NLS-1$
				numNodes,maxDepth));
		sb.append(MessageFormat.format(JepMessages.getString("walkers.TreeAnalyzer.Variables"), numVars));//$NON-NLS-1$
		int i=0;
		for( Map.Entry<Variable, Integer> entry:variables.entrySet()) {
			// The separator goes before every entry except the first.
			if(i++>0) sb.append(JepMessages.getString("walkers.TreeAnalyzer.Comma"));  //$NON-NLS-1$
			sb.append(MessageFormat.format(JepMessages.getString("walkers.TreeAnalyzer.NameNumber"),entry.getKey().getName(),entry.getValue()));  //$NON-NLS-1$
		}
		sb.append(MessageFormat.format(JepMessages.getString("walkers.TreeAnalyzer.Functions"), numFuns));//$NON-NLS-1$
		i=0;
		for( Map.Entry<String, Integer> entry:functions.entrySet()) {
			if(i++>0)  sb.append(JepMessages.getString("walkers.TreeAnalyzer.Comma")); //$NON-NLS-1$
			sb.append(MessageFormat.format(JepMessages.getString("walkers.TreeAnalyzer.NameNumber"),entry.getKey(),entry.getValue())); //$NON-NLS-1$
		}
		sb.append(MessageFormat.format(JepMessages.getString("walkers.TreeAnalyzer.Operators"), numOps));//$NON-NLS-1$
		i=0;
		for( Map.Entry<Operator, Integer> entry:operators.entrySet()) {
			if(i++>0)  sb.append(JepMessages.getString("walkers.TreeAnalyzer.Comma")); //$NON-NLS-1$
			sb.append(MessageFormat.format(JepMessages.getString("walkers.TreeAnalyzer.NameNumber"),entry.getKey().getName(),entry.getValue())); //$NON-NLS-1$
		}
		sb.append(MessageFormat.format(JepMessages.getString("walkers.TreeAnalyzer.Constants"), numConst));//$NON-NLS-1$
		i=0;
		for( Map.Entry<Object, Integer> entry:constants.entrySet()) {
			if(i++>0)  sb.append(JepMessages.getString("walkers.TreeAnalyzer.Comma")); //$NON-NLS-1$
			sb.append(MessageFormat.format(JepMessages.getString("walkers.TreeAnalyzer.NameNumber"),entry.getKey(),entry.getValue())); //$NON-NLS-1$
		}
		return sb.toString();
	}
	
    @Override
	protected void visit(ASTConstant n, int nchilren, int depth) {
        numNodes++;
        numConst++;
        // depth comes from the walker; maxDepth keeps the largest seen over all nodes.
        maxDepth = depth>maxDepth ? depth : maxDepth;
        // An unseen value starts at 1; otherwise its count goes up by one.
        Integer oi = constants.get(n.getValue());
        int c = (oi==null) ? 1 : oi+1;
        constants.put(n.getValue(), c);
    }

    @Override
	protected void visit(ASTFunNode n, int nargs, int depth) {
        numNodes++;
        numFuns++;
        maxDepth = depth>maxDepth ? depth : maxDepth;
        Integer oi = functions.get(n.getName());
        int c = (oi==null) ? 1 : oi+1;
        functions.put(n.getName(),c);
    }

    @Override
	protected void visit(ASTOpNode n, int nargs, int depth) {
        numNodes++;
        numOps++;
        maxDepth = depth>maxDepth ? depth : maxDepth;
        Integer oi = operators.get(n.getOperator());
        int c = (oi==null) ? 1 : oi+1;
        operators.put(n.getOperator(),c);
    }

    @Override
	protected void visit(ASTVarNode n, int nargs, int depth) {
        numNodes++;
        numVars++;
        maxDepth = depth>maxDepth ? depth : maxDepth;
        // Counts are keyed by the Variable object, and the name comparator merges variables that
        // share a name.
        Integer oi = variables.get(n.getVar());
        int c = (oi==null) ? 1 : oi+1;
        variables.put(n.getVar(),c);
    }

}
