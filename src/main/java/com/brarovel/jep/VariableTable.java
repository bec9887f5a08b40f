package com.brarovel.jep;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

/**
 * The VariableTable represents a symbol table, recording the current
 * values associated with each variable.
 * <p>
 * It is also possible for the user to get and set symbol values so that it is
 * easy to calculate the results of an expression with numerous
 * different values.
 * </p>
 */

public class VariableTable extends Observable implements JepComponent
{

    private static final long serialVersionUID = 300L;

    /** variable factory used for creating variables for this table. */
    protected transient VariableFactory vf;

    /** The table used for storing the variables.  */
    protected HashMap<String,Variable> table=new HashMap<String,Variable>();

    /** Construct an empty VariableTable. */
    public VariableTable() {
    }

    /** Construct an copy of the specified VariableTable.
     * @param orig the table to copy
     */
    public VariableTable(VariableTable orig) {
        // The copy creates its variables through the factory of orig.
        this();
        vf = orig.vf;
        try {
            // Constants go through addConstant so the copy keeps their constant and valid flags;
            // other variables keep only their value.
            for(Variable v: orig.getVariables()) {
                if(v.isConstant())
                    addConstant(v.getName(),v.getValue());
                else
                    addVariable(v.getName(),v.getValue());
            }
        } catch (JepException e) { 
            // An exception stops the copy; variables added before it stay in this table.
            e.printStackTrace();
        }
    }

    /**
     * Add a new constant to the symbol table.
     * A constant has a value and cannot be changed.
     * @param name The name of the constant to add.
     * @param value Value of the constant
     * @return the constant created
     * @throws JepException if there is a problem with the value
     */
    public Variable addConstant(String name, Object value) throws JepException {
        // An existing variable of this name gets the new value and is then made a constant. If
        // setValue refuses the value, addVariable throws before the flags are changed.
        Variable var = addVariable(name,value);
        if(var==null) return null;
        var.setValidValue(true);
        var.setIsConstant(true);
        return var;
    }

    /**
     * Adds a symbol named "name" with an unknown value
     * to the symbol table.
     * @return Variable created by this call.
     */
    public Variable addVariable(String name) {
        // An existing variable is returned unchanged. Observers hear only of newly created
        // variables. vf must be set through init or setVariableFactory before a new name is added.
        Variable var = table.get(name);
        if(var==null) {
            var = vf.createVariable(name);
            table.put(name,var);
            setChanged();
            notifyObservers(var);
        }
        return var;
    }

    /**
     * Add a new variable with current value to symbol table.
     * @param name The name of the variable to add.
     * @param value Value of the variable
     * @throws JepException if the value is not compatible.
     * @return the variable created
     */
    public Variable addVariable(String name, Object value) throws JepException {
        // An existing variable only has its value replaced, and observers are not notified.
        Variable var = table.get(name);
        if(var==null) {
            var = vf.createVariable(name,value);
            table.put(name,var);
            setChanged();
            notifyObservers(var);
        }
        else {
            // A false result from setValue means the value was refused.
            if(!var.setValue(value))
                throw new JepException(MessageFormat.format(JepMessages.getString("VariableTable.AttemptToSetTheValueOfAConstantVariable"), name));
        }
        return var;
    }

    /** Remove all variables from this table. */	
    public void clear() {
        // notifyObservers() passes a null argument, which tells observers the whole table changed
        // rather than one variable.
        table.clear();
        setChanged();
        notifyObservers();
    }

    /** Set all variable values in this table to be invalid. */
    public void clearValues() {
        // Constants keep their valid value. No observers are notified.
        for(Variable v: getVariables()) {
            if(! v.isConstant()) {
                v.setValidValue(false);
            }			
        }    
    }

    /** 
     * Test whether this table contains the name in it's table.
     * @param name name to test for
     * @return true if the table contains that variable name.
     */	
    public boolean containsKey(String name) {
        return table.containsKey(name);
    }

    /**
     * Test if the symbol table contains a particular value.
     * @param var variable to test for
     * @return true if this symbol table contains the given variable.
     */
    public boolean containsVariable(Variable var) {
        // Scans every stored value with equals, so the cost grows with table size.
        return table.containsValue(var);
    }

    /**
     * Add all the constants from {@code source} to this VariableTable 
     * @param source source VariableTable
     */
    public void copyConstantsFrom(VariableTable source) {
        // A same-named entry in this table is replaced. Copies come from this table's factory, and
        // each copied constant sends one notification.
        for(Variable v: source.getVariables()) {
            if(v.isConstant()) {
                Variable copy = vf.copyVariable(v);
                table.put(v.getName(),copy);
                setChanged();
                notifyObservers(copy);
            }
        }    	
    }

    /**
     * Add (or replace) all the variables and values from {@code source} to this VariableTable.
     * @param source source VariableTable
     */
    public void copyVariablesFrom(VariableTable source) {
        // Replaces any same-named entry, including constants already in this table.
        for(Variable v: source.getVariables()) {
            Variable copy = vf.copyVariable(v);
            table.put(v.getName(),copy);
            setChanged();
            notifyObservers(copy);
        }    	
    }

    /**
     * @return a new empty VariableTable
     */
    @Override
    public JepComponent getLightWeightInstance() {
        // The new table has no variables and no factory until init is called.
        return new VariableTable();
    }

    /**
     * Returns the variable valued keyed by the name
     * @param name name of variable to return
     * @return variable from symbol table
     */
    public Variable getVariable(String name) {
        return table.get(name);
    }

    /**
     * Get the factory currently being used to create variables. 
     * @return variable factory 
     */
    public VariableFactory getVariableFactory() {
        return vf;
    }

    /**
     * Return a collection containing all the variables in the symbol table.
     * @return collection of variables stored in the symbol table
     */
    public Collection<Variable> getVariables() {
        // A live view of the map. Removing through it changes the table without notifying
        // observers.
        return table.values();
    }

    @Override
    public void init(Jep jep) {
        // Takes the factory from jep, so init must run before any new variable is added.
        setVariableFactory(jep.getVariableFactory());
    }


    /** 
     * Test whether there are any variables in the table. 
     * @return true if there are no variables. 
     */
    public boolean isEmpty() {
        return table.isEmpty();
    }

    /**
     * The set of variable names in this table.
     * @return set of names in this table
     */
    public Set<String> keySet() {
        // A live view of the names. Removing a name through it skips observer notification.
        return table.keySet();
    }

    /**
     * Remove a variable.
     * @param var variable to remove from symbol table.
     * @return the variable removed
     */
    public Variable remove(Variable var) {
        return remove(var.getName());
    }

    /**
     * remove the the variable identified by name.
     * @param varName name of the variable to remove.
     * @return the variable removed
     */
    public Variable remove(String varName) {
        // Observers are notified even when the name was absent; the argument is then null.
        Variable var = table.remove(varName);
        setChanged();
        notifyObservers(var);
        return var;
    }

    /** Remove all non-constants */	
    public void removeNonConstants() {
        // Removes through the iterator so the loop does not throw ConcurrentModificationException.
        // Observers are not notified.
        Iterator<Map.Entry<String,Variable>> it = table.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String,Variable> entry = it.next();
            if(!entry.getValue().isConstant())
                it.remove();
        }    	
    }

    /**
     * Set the factory used to create variables.
     * @param varFactory variable factory to use
     */
    public void setVariableFactory(VariableFactory varFactory) {
        this.vf = varFactory;
    }

    /** 
     * Returns the number of variables in the table. 
     * @return number of variables 
     */
    public int size() {
        return table.size();
    }

    /** Outputs a string formated list of the variables in the table */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(JepMessages.getString("VariableTable.ListStart")); //$NON-NLS-1$
        int i=0;
        for(Variable v: getVariables()) {
            // Puts a separator before every variable but the first. An empty table prints only the
            // start and end markers.
            if(i++>0)
                sb.append(JepMessages.getString("VariableTable.ListSeparator")); //$NON-NLS-1$
            sb.append(v);
        }
        sb.append(JepMessages.getString("VariableTable.ListEnd")); //$NON-NLS-1$
        return sb.toString();
    }

    /** @deprecated replaced with {@link #getVariables()} */
    @Deprecated
    public Collection<Variable> values() {
        return table.values();
    }

}
