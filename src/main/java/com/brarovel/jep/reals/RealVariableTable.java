package com.brarovel.jep.reals;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepException;
import com.brarovel.jep.VariableFactory;
import com.brarovel.jep.VariableTable;

/**
 * A variable table optimised for real values. Adds the constants pi and e sets
 * their values initially
 */
public class RealVariableTable extends VariableTable {

  
  private static final long serialVersionUID = 300L;
  /**
   * Decides whether the constants true and false are added along with pi and e.
   */
  final boolean hasBoolean;
  
  /**
   * Default constructor accepting a factory. Constants are set and the factory
   * is set for the variable table.
   * @param vf VariableFactory
   */
  public RealVariableTable(VariableFactory vf) {
	// This constructor always includes the boolean constants and adds every constant immediately.
	hasBoolean=true;
    addConstants(vf);
  }
  
  /**
   * Construct with a parameter to indicate whether the extra constants
   * true and false should be added.
   * @param hasBoolean 
   * 				Set true to add constants 'true' and 'false'
   */
  public RealVariableTable(boolean hasBoolean) {
	// No factory is set and no constants are added here. init adds them once a Jep supplies a
	// factory.
	this.hasBoolean = hasBoolean;
  }

  void addConstants(VariableFactory vf) {
    setVariableFactory(vf);
    // set some standard Constants
    try {
      addConstant("pi", Math.PI);
      addConstant("e", Math.E);
      if (hasBoolean) {
        addConstant("true", Boolean.TRUE);
        addConstant("false", Boolean.FALSE);
      }
    } catch (JepException e) {
      // A failure is only printed. Any constants after the failing one in this block are not
      // added.
      e.printStackTrace();
    }
    
  }

  /**
   * If no variable factory has been set yet, takes the one of the Jep instance
   * (if present) and adds the constants.
   * @param jep the associated Jep instance
   */
  public void init(Jep jep) {
    VariableFactory vf = jep.getVariableFactory();
    // A null factory means the constants have not been added yet, so this guards against adding
    // them twice.
    if(this.vf==null && vf!=null) {
      addConstants(vf);
    }
  }

}
