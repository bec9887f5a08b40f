package com.brarovel.jep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An operator table which starts out empty. Operators are stored in a map
 * indexed by {@link OperatorKey}s, which are typically enums.
 * The standard operator getters of {@link OperatorTableI} all return <code>null</code>.
 */
public class EmptyOperatorTable implements OperatorTableI {
  
  private static final long serialVersionUID = 340L;
  
  /**
   * Empty marker interface for operator keys.  Typically
   * these keys will be enums.
   */
  public interface OperatorKey {}
  
  /**
   * The map storing the operators.
   */
  Map<OperatorKey,Operator> operators = new HashMap<OperatorKey,Operator>();
  
  /**
   * Adds an operator, taking its precedence from another operator.
   * @param key the key
   * @param op the operator
   * @param opIm the operator whose precedence is used
   * @return the operator
   */
  public Operator addOperator(OperatorKey key, Operator op, Operator opIm) {
    // Only op takes opIm's precedence; no other operator is shifted, so the two share one level.
    addOperator(key,op);
    op.setPrecedence(opIm.getPrecedence());
    return op;
  }

  
  /**
   * Inserts an operator at the precedence level of another operator,
   * increasing the precedence of operators at that level and above.
   * @param key the key
   * @param op the operator to add
   * @param opIm the operator whose precedence is used
   * @return the operator
   */
  public Operator insertOperator(OperatorKey key, Operator op, Operator opIm) {
    // Read before the loop, because opIm itself is shifted up if it is in the table. For example,
    // with opIm at 3 and others at 3 and 4, those move to 4 and 5 and op takes 3. Op is added
    // after the loop so it is not shifted.
    int precOp = opIm.getPrecedence();
    for(Operator existingOp: operators.values()) {
      if(existingOp.getPrecedence()>=precOp)
        existingOp.setPrecedence(existingOp.getPrecedence()+1);
    }
    op.setPrecedence(precOp);
    addOperator(key,op);
    return op;
  }
  
  /**
   * Appends to the operator table with an initialisation, 
   * increasing the corresponding precedence level to
   * make space.
   * @param key the key
   * @param op the operator to add
   * @param opIm the operator directly below the new one in precedence
   * @return the operator
   */
  public Operator appendOperator(OperatorKey key,Operator op, Operator opIm) {
    // Op is added before the loop, so it may be shifted too, but its precedence is overwritten
    // afterwards. For example, with opIm at 3, everything at 4 or above moves up one, op takes 4
    // and opIm stays at 3.
    addOperator(key, op);
    int precOp = opIm.getPrecedence()+1;
    for(Operator existingOp: operators.values()) {
      if(existingOp.getPrecedence()>=precOp)
        existingOp.setPrecedence(existingOp.getPrecedence()+1);
    }
    op.setPrecedence(precOp);
    return op;
  }
  
  /**
   * Overwrites the operator in a table.
   * @param key the key
   * @param op the operator
   * @return the operator
   */
  public Operator addOperator(OperatorKey key, Operator op) {
    // An operator already stored under the key is silently replaced and not returned.
    operators.put(key, op);
    return op;
  }
  
  
  /**
   * Return the set of entries from the underlying map.
   * @return set of entries
   */
  public Set<Map.Entry<OperatorKey,Operator>> entrySet() {
    return operators.entrySet();
  }
  
  @Override
  public Operator getAdd() {
    return null;
  }


  @Override
  public Operator getAnd() {
    return null;
  }


  @Override
  public Operator getAssign() {
    return null;
  }


  @Override
  public Operator getCross() {
    return null;
  }


  @Override
  public Operator getDivide() {
    return null;
  }


  @Override
  public Operator getDot() {
    return null;
  }


  @Override
  public Operator getEQ() {
    return null;
  }

  @Override
  public Operator getEle() {
    return null;
  }
  
  @Override
  public Operator getGE() {
    return null;
  }


  @Override
  public Operator getGT() {
    return null;
  }
  
  /**
   * Returns the key for an operator.
   * @param op the operator
   * @return the key or <code>null</code> if the operator is not in the table
   */
  public OperatorKey getKey(Operator op) {
    // Linear scan by equals; if the operator is stored under several keys, any one of them may be
    // returned.
    for(Map.Entry<OperatorKey, Operator> e : operators.entrySet()) {
      if(e.getValue().equals(op))
        return e.getKey();
    }
    return null;
  }

  @Override
  public Operator getLE() {
    return null;
  }


  @Override
  public Operator getLT() {
    return null;
  }

  /**
   * Returns this table itself, so lightweight instances share it and its operators.
   */
  @Override
  public JepComponent getLightWeightInstance() {
    return this;
  }
  
  @Override
  public Operator getList() {
    return null;
  }


  @Override
  public Operator getMod() {
    return null;
  }


  @Override
  public Operator getMultiply() {
    return null;
  }


  @Override
  public Operator getNE() {
    return null;
  }


  @Override
  public Operator getNop() {
    return null;
  }


  @Override
  public Operator getNot() {
    return null;
  }


  /**
   * Returns the number of operators stored.
   * @return number of operators
   */
  public int getNumOps() {
    return operators.size();
  }


  /**
   * Returns the operator.
   * @param key the key
   * @return the operator
   */
  public Operator getOperator(OperatorKey key) {
    return operators.get(key);
  }
  
  @Override
  public Collection<Operator> getOperators() {
    // A live view of the map; removing through it removes from the table.
    return operators.values();
  }
  
  @Override
  public Operator getOperatorsByName(String name) {
    for(Operator op: operators.values())
      if(op.getName().equals(name))
        return op;
    return null;
  }


  @Override
  public List<Operator> getOperatorsBySymbol(String symbol) {
    List<Operator> list = new ArrayList<Operator>();
    for(Operator op: operators.values())
      if(op.getSymbol().equals(symbol)) list.add(op);
   return list;
  }
  

  @Override
  public Operator getOr() {
    return null;
  }


  @Override
  public Operator getPower() {
    return null;
  }


  @Override
  public Operator getRange() {
    return null;
  }


  @Override
  public Operator getSubtract() {
    return null;
  }


  @Override
  public Operator getUDivide() {
    return null;
  }


  @Override
  public Operator getUMinus() {
    return null;
  }


  @Override
  public Operator getUPlus() {
    return null;
  }


  @Override
  public void init(Jep jep) {
    // Make sure the operator generating PFMCs are correctly initialised.
    for(Operator pf: operators.values()) {
      // Only PFMCs that implement JepComponent are initialised; the others are left as they are.
      if(pf.getPFMC() instanceof JepComponent) {
        ((JepComponent)pf.getPFMC()).init(jep);
      }
    }
  }


  /**
   * Returns set of keys.
   * @return set of keys
   */
  public Set<OperatorKey> keySet() {
    return operators.keySet();
  }


  /**
   * Removes an operator based on its key.
   * @param opKey the key
   */
  public void removeOperator(OperatorKey opKey) {
    operators.remove(opKey);
  }
  
  /**
   * This removes the operator based on equality.
   * If the operator is not in the table nothing is removed.
   *
   * @param op the operator
   */
  public void removeOperator(Operator op) {
    // Removes only the single key found, even if the operator is stored under more than one.
    OperatorKey key = getKey(op);
    if(key!=null)
      removeOperator(key);
  }

  /**
   * Adds an operator, taking the precedence
   * from the operator currently stored under the key, if any.
   * @param key the key
   * @param op the operator to add
   */
  public void replaceOperator(OperatorKey key, Operator op) {
    Operator opIm = getOperator(key);
    // With no previous operator under the key, op keeps its own precedence.
    if(opIm!=null) {
      op.setPrecedence(opIm.getPrecedence());
    }
    addOperator(key,op);
  }

  
  /**
   * Replaces an operator taking the 
   * precedence from opInit.
   * The operator being replaced is found based on equality;
   * if it is not in the table no operator is overwritten.
   * @param opInit - the operator being replaced, must be initialized
   * @param opAdd  - the operator to add
   */
  public void replaceOperator(Operator opInit, Operator opAdd) {
    OperatorKey key = getKey(opInit);
    // Set even when opInit is not in the table, so opAdd is changed although it is not added.
    opAdd.setPrecedence(opInit.getPrecedence());
    if(key!=null) {
      addOperator(key,opAdd);
    }
  }

  
  
  /**
   * Marks the binary inverse of one operator with another.
   * @param key1 key to the operator
   * @param key2 key to the inverse operator
   * @return success false if one of the operators doesn't exist
   */
  protected boolean setBinaryInverseOp(OperatorKey key1, OperatorKey key2) {
    Operator op1 = getOperator(key1);
    Operator op2 = getOperator(key2);
    if(op1!=null && op2!=null) {
      op1.setBinaryInverseOp(op2);
      return true;
    }
    return false;
  }
  
  /**
   * Marks one operator as disributing over another.
   * @param key1 key to the operator
   * @param key2 key to the operator it distributes over
   * @return success false if one of the operators doesn't exist
   */
  protected boolean setDistributiveOver(OperatorKey key1, OperatorKey key2) {
    Operator op1 = getOperator(key1);
    Operator op2 = getOperator(key2);
    if(op1!=null && op2!=null) {
      op1.setDistributiveOver(op2);
      return true;
    }
    return false;
  }
  
  /**
   * Add the inverses and binary inverses of group operators.
   * @param key1 key to the operator
   * @param key2 key to the inverse operator
   * @param key3 key to the binary inverse operator
   */
  protected void setGroupOperatorRelations(OperatorKey key1, OperatorKey key2, OperatorKey key3) {
    Operator op1 = getOperator(key1);
    Operator op2 = getOperator(key2);
    Operator op3 = getOperator(key3);
    setGroupOperatorRelations(op1, op2, op3);
  }
  
  /**
   * Add the inverses and binary inverses of group operators.
   * Operators which are <code>null</code> are skipped.
   * @param op1 the operator
   * @param op2 the inverse operator
   * @param op3 the binary inverse operator
   */
  protected void setGroupOperatorRelations(Operator op1, Operator op2, Operator op3) {
    // Each non-null operator receives links to the other two; a null partner is stored as a null
    // link.
    if(op1!=null) {
      op1.setInverseOp(op2);
      op1.setBinaryInverseOp(op3);
    }
    if(op3!=null) {
      op3.setRootOp(op1);
      op3.setInverseOp(op2);
    }
    if(op2!=null) {
      op2.setRootOp(op1);
      op2.setBinaryInverseOp(op3);
    }
  }
  
  /**
   * Marks the inverse of one operator with another.
   * @param key1 key to the operator
   * @param key2 key to the inverse operator
   * @return success false if one of the operators doesn't exist
   */
  protected boolean setInverseOp(OperatorKey key1, OperatorKey key2) {
    Operator op1 = getOperator(key1);
    Operator op2 = getOperator(key2);
    if(op1!=null && op2!=null) {
      op1.setInverseOp(op2);
      return true;
    }
    return false;
  }
  
  /**
   * Sets the precedence for keys contained in an array.
   * The rows are used to determine the precedence of the 
   * operators with 0 lowest precidednce.
   * @param keys the rows of keys
   * @return false if some operators not found
   */
  public final boolean setPrecedenceTable(OperatorKey[][] keys) {
    // The row index is the precedence, so keys in row 2 get precedence 2. A key appearing in two
    // rows ends up at the later row. Keys missing from the table are skipped while the rest are
    // still set.
    boolean notAllfound = false;
    for(int i=0; i<keys.length; i++) {
    for(int j=0; j<keys[i].length; j++) {
      Operator op = getOperator(keys[i][j]);
      if(op!=null) op.setPrecedence(i);
      else notAllfound = true;
    }}
    return !notAllfound;
  }
  
  /**
   * Sets the root operators.
   * @param key1 key to the operator
   * @param key2 key to the root operator
   * @return success false if one of the operators doesn't exist
   */
  protected boolean setRootOp(OperatorKey key1, OperatorKey key2) {
    Operator op1 = getOperator(key1);
    Operator op2 = getOperator(key2);
    if(op1!=null && op2!=null) {
      op1.setRootOp(op2);
      return true;
    }
    return false;
  }
  
  /**
   * Sets the stanard operator relations.
   */
  protected void setStandardOperatorRelations() {
    // Return values are ignored; when a key is not in the table, the corresponding relations are
    // simply not set, or are linked to null.
    setGroupOperatorRelations(OperatorTable2.BasicOperators.ADD, OperatorTable2.BasicOperators.NEG, OperatorTable2.BasicOperators.SUB);
    setGroupOperatorRelations(OperatorTable2.BasicOperators.MUL, OperatorTable2.PsudoOperators.RECIP, OperatorTable2.BasicOperators.DIV);
    setDistributiveOver(OperatorTable2.BasicOperators.NEG,OperatorTable2.BasicOperators.ADD);
    setDistributiveOver(OperatorTable2.BasicOperators.NEG,OperatorTable2.BasicOperators.SUB);
    setDistributiveOver(OperatorTable2.BasicOperators.MUL,OperatorTable2.BasicOperators.ADD);
    setDistributiveOver(OperatorTable2.BasicOperators.MUL,OperatorTable2.BasicOperators.SUB);
    setDistributiveOver(OperatorTable2.BasicOperators.MUL,OperatorTable2.BasicOperators.NEG);
  }
  

  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    
    // For an empty table min stays above max, so the loop below does not run and only the list
    // start and end are printed.
    int min=Integer.MAX_VALUE, max=Integer.MIN_VALUE;

    // get range
    for(Operator op: operators.values()) {
      int p = op.getPrecedence();
      if(p<min) min = p;
      if(p>max) max = p;
    }

    sb.append(JepMessages.getString("standard.EmptyOperatorTable.ListStart")); //$NON-NLS-1$
    
    int count = 0;
    // Prints operators in ascending precedence, with ties in map order. Each level rescans all
    // operators, so empty levels in the range cost a full scan while printing nothing.
    for(int i=min; i<=max; i++) {
      for(Operator op: operators.values()) {
        if(op.getPrecedence()==i) {
          count++;
          if(count>1) sb.append(JepMessages.getString("standard.EmptyOperatorTable.ListSeparator")); //$NON-NLS-1$
          sb.append(op.toFullString());
        }
      }
    }
    
    sb.append(JepMessages.getString("standard.EmptyOperatorTable.ListEnd")); //$NON-NLS-1$
    
    return sb.toString();
  }
}
