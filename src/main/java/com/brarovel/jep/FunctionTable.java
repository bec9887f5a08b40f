package com.brarovel.jep;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 *
 * This object is a wrapper for the underlying map between function names
 * and PostfixMathCommandI objects.
 * <p>
 * Multiple names may be assigned to the same object.
 * <p>
 * Objects which implement the JepComponent interface will have their <code>init</code>
 * methods called when the table is initialised.
 *
 *
 */
public class FunctionTable implements JepComponent {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * A map from name to command, so one command object can be stored under several names.
   */
  protected Map<String,PostfixMathCommandI> table = new HashMap<String,PostfixMathCommandI>();
  
  public FunctionTable() {
  }
  
  /**
   * Adds the function with the name key to the underlying map.
   * @param key the name
   * @param f the function
   * @return the function previously stored under the name, or null if there was none
   */
  public PostfixMathCommandI addFunction(String key, PostfixMathCommandI f) {
    // Renames the function to the key, so a function added under several names ends up with the
    // last one. A null function is stored as it is.
    if(f!=null) f.setName(key);
    return table.put(key, f);
  }
  
  public void clear() {
    table.clear();
  }
  
  /**
   * Returns the result of queering the underlying map for key.
   * @param key  the name (key) to query
   * @return true if the key is contained in the map
   */
  public boolean containsKey(String key) {
    return table.containsKey(key);
  }
  
  /**
   * Return the result of querying the underlying map 
   * for a specific PostfixMathCommand.
   * @param f  the function/value to query
   * @return true if the function/value is contained in the map
   */
  public boolean containsValue(PostfixMathCommandI f) {
    return table.containsValue(f);
  }
  
  /**
   * Returns a set of entries from the underlying map.
   * @return set of entry pairs
   */
  public Set<Map.Entry<String,PostfixMathCommandI>> entrySet() {
    return table.entrySet();
  }
  
  /**
   * Returns the function for the name key, via a call to get on the undelying map.
   * @param key function name
   * @return the function
   */
  public PostfixMathCommandI getFunction(String key) {
    return table.get(key);
  }
  
  @Override
  public JepComponent getLightWeightInstance() {
    FunctionTable ft = new FunctionTable();
    for(Map.Entry<String, PostfixMathCommandI> e : table.entrySet()) {
      PostfixMathCommandI pfc = e.getValue();
      if(pfc instanceof JepComponent)
        pfc = (PostfixMathCommandI) ((JepComponent)pfc).getLightWeightInstance();
      String name = e.getKey();
      ft.addFunction(name, pfc);
    }
    return ft;
  }
  
  /**
   * This is called after all the functions have been added to the function table.
   * All the functions that implement {@link JepComponent} have
   * their <code>init</code> methods called.
   * @param jep the jep instance
   */
  @Override
  public void init(Jep jep) {
    // A function stored under two names has init called twice.
    for(PostfixMathCommandI f:table.values())
      if(f instanceof JepComponent) {
        ((JepComponent)f).init(jep);
      }
  }
  
  /** Calls the isEmpty method of the undelying map.
   * @return true if map is empty
   */
  public boolean isEmpty() {
    return table.isEmpty();
  }
  
  /**
   * Returns a set of function names via keySet
   * on the underlying map.
   * @return the set of function names as a Set
   */
  public Set<String> keySet() {
    // A live view; removing names from it removes them from the table.
    return table.keySet();
  }
  
  /**
   * Removes and returns the function by calling remove
   * on the underlying map.
   * @param key the function name
   * @return the function
   */
  public PostfixMathCommandI remove(String key){
    return table.remove(key);
  }
  
  /**
   * This makes a shalow copy of the table, any the PostfixMathCommandI
   * objects are shared.
   * @return a shalow copy of the table
   */
  public FunctionTable shallowCopy() {
    FunctionTable ft = new FunctionTable();
    for(Map.Entry<String, PostfixMathCommandI> e : table.entrySet()) {
      PostfixMathCommandI pfc = e.getValue();
      String name = e.getKey();
      // Because addFunction renames, a shared function stored under several names ends up named
      // after whichever key the iteration reaches last.
      ft.addFunction(name, pfc);
    }
    return ft;
  }
  
  /**
   * Returns the number of functions stored.
   * This method calls the {@link Map#size()} method of the underlying map.
   * @return the size
   */
  public int size() {
    return table.size();
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder( JepMessages.getString("FunctionTable.ListStart")); //$NON-NLS-1$
    int i=0;
    // Sorted so the listing is in name order; a null key would make TreeSet throw
    // NullPointerException.
    for(String name: new TreeSet<String>(table.keySet())) {
      if(i!=0) sb.append( JepMessages.getString("FunctionTable.ListSeparator")); //$NON-NLS-1$
      sb.append(name);
      i++;
    }
    sb.append(JepMessages.getString("FunctionTable.ListEnd")); //$NON-NLS-1$
    return sb.toString();
  }
  
  /**
   * Returns the collection of values from the underlying map.
   * @return collection of functions
   */
  public Collection<PostfixMathCommandI> values() {
    return table.values();
  }
  
  
}
