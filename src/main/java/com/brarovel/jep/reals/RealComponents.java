package com.brarovel.jep.reals;

import com.brarovel.jep.ComponentSet;
import com.brarovel.jep.Evaluator;
import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.Jep;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.NumberFactory;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.Parser;
import com.brarovel.jep.PrintVisitor;
import com.brarovel.jep.VariableFactory;
import com.brarovel.jep.VariableTable;
import com.brarovel.jep.functions.Power;
import com.brarovel.jep.parser.StandardParser;
import com.brarovel.jep.standard.DoubleNumberFactory;
import com.brarovel.jep.standard.FastEvaluator;
import com.brarovel.jep.standard.StandardOperatorTable2;

/**
 * Defines the components for real calculations.
 * 
 */
public class RealComponents extends ComponentSet {

  /**
   * Factory function to produce real optimised version of the Evaluator.
   * 
   * @return FastEvaluator
   */
  public static Evaluator createDefaultEvaluator() {
    // The evaluator used by default is FastEvaluator, not the RealEvaluator in this package.
    return new FastEvaluator();
  }

  /**
   * Factory function to produce default real function table.
   * 
   * @return RealFunctionTable
   */
  public static FunctionTable createDefaultFunctionTable() {
    return new RealFunctionTable();
  }

  /**
   * Factory function to produce default NodeFactory.
   * 
   * @return NodeFactory
   */
  public static NodeFactory createDefaultNodeFactory() {
    return new NodeFactory();
  }

  /**
   * Factory function to produce default real NumberFactory.
   * 
   * @return DoubleNumberFactory
   */
  public static NumberFactory createDefaultNumberFactory() {
    return new DoubleNumberFactory();
  }

  /**
   * Factory function to produce default OperatorTable. Replaces the Power
   * command with a {@code new Power(true)} instance.
   * 
   * @return OperatorTableI
   */
  public static OperatorTableI createDefaultOperatorTable() {
    StandardOperatorTable2 tab = new StandardOperatorTable2();
    // Only the power operator's function is replaced. The rest of the standard operator table
    // stays unchanged.
    tab.getPower().setPFMC( new Power(true));
    return tab;
  }

  /**
   * Factory function to produce default Parser.
   * 
   * @return StandardParser
   */
  public static Parser createDefaultParser() {
    return new StandardParser();
  }

  /**
   * Factory function to produce default PrintVisitor.
   * 
   * @return PrintVisitor
   */
  public static PrintVisitor createDefaultPrintVisitor() {
    return new PrintVisitor();
  }

  /**
   * Factory function to produce default VariableFactory.
   * 
   * @return VariableFactory
   */
  public static VariableFactory createDefaultVariableFactory() {
    return new VariableFactory();
  }

  /**
   * Factory function to produce default RealVariableTable.
   * 
   * @param vf
   *          the variable factory
   * @return RealVariableTable
   */
  public static VariableTable createDefaultVariableTable(VariableFactory vf) {
    // With this constructor the table also adds the constants pi, e, true and false.
    return new RealVariableTable(vf);
  }

  /**
   * Creates a set of distinct component objects for each type whic can be used
   * independently.
   */
  public RealComponents() {
    // Every call creates fresh instances, so two RealComponents objects share no component.
    numFac = RealComponents.createDefaultNumberFactory();
    varFac = RealComponents.createDefaultVariableFactory();
    nodeFac = RealComponents.createDefaultNodeFactory();
    funTab = RealComponents.createDefaultFunctionTable();
    // varFac must be assigned before this line because the variable table is built with it.
    varTab = RealComponents.createDefaultVariableTable(varFac);
    opTab = RealComponents.createDefaultOperatorTable();
    parser = RealComponents.createDefaultParser();
    evaluator = RealComponents.createDefaultEvaluator();
    pv = RealComponents.createDefaultPrintVisitor();
  }

  /**
   * Constructor using the components of a Jep instance, creating defaults
   * for any that are missing.
   * 
   * @param j
   *          The Jep instance.
   */
  public RealComponents(Jep j) {
    // super(j) takes the components from the Jep instance. Only those still null are replaced
    // below, and existing ones are kept as they are.
    super(j);
    if (numFac == null)
     {
      numFac = RealComponents.createDefaultNumberFactory();
    }
    if (varFac == null)
     {
      varFac = RealComponents.createDefaultVariableFactory();
    }
    if (nodeFac == null)
     {
      nodeFac = RealComponents.createDefaultNodeFactory();
    }
    if (funTab == null)
     {
      funTab = RealComponents.createDefaultFunctionTable();
    }
    // This check comes after the varFac one, so a default table gets either the Jep's factory or
    // the newly created default.
    if (varTab == null)
     {
      varTab = RealComponents.createDefaultVariableTable(varFac);
    }
    if (opTab == null)
     {
      opTab = RealComponents.createDefaultOperatorTable();
    }
    if (parser == null)
     {
      parser = RealComponents.createDefaultParser();
    }
    if (evaluator == null)
     {
      evaluator = RealComponents.createDefaultEvaluator();
    }
    if (pv == null)
     {
      pv = RealComponents.createDefaultPrintVisitor();
    }
  }

}
