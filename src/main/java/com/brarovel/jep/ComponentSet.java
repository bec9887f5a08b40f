package com.brarovel.jep;

/**
 * This class stores a set of components from which a {@link Jep} object can be
 * constructed.
 */
public class ComponentSet
{
  // The individual components
  protected NumberFactory numFac;
  protected VariableFactory varFac;
  protected NodeFactory nodeFac;
  protected VariableTable varTab;
  protected FunctionTable funTab;
  protected OperatorTableI opTab;
  protected Parser parser;
  protected Evaluator evaluator;
  protected PrintVisitor pv;

  /**
   * Starts as a zero-length array rather than null, so appending and concatenating need no null
   * check, and it can serve as the typed template for toArray.
   */
  protected JepComponent[] auxComps = new JepComponent[0];

  public ComponentSet() {}

  /**
   * Create a ComponentSet containing the components registered in
   * a Jep instance.
   *
   * @param j the Jep instance
   *
   */
  public ComponentSet(Jep j) {
    numFac = j.getNumberFactory();
    varFac = j.getVariableFactory();
    nodeFac = j.getNodeFactory();
    varTab = j.getVariableTable();
    funTab = j.getFunctionTable();
    opTab = j.getOperatorTable();
    parser = j.getParser();
    evaluator = j.getEvaluator();
    pv = j.getPrintVisitor();
    // The empty array fixes the element type as JepComponent; because it has length zero, toArray
    // allocates a new array of the collection's size.
    auxComps = j.getAdditionalComponents().toArray(auxComps);
  }

  /**
   * Create a ComponentSet from an array of components.
   *
   * @param components an array of components
   */
  public ComponentSet(JepComponent[] components) {
    // Base fields whose type does not occur in the array stay null.
    addComponents(components);
  }

  /**
   * Add a new Auxillary component to the ComponentSet.
   *
   * @param comp
   *          the new component
   */
  public void addAuxComponent(JepComponent comp) {
    // Builds a new array one longer on each call and leaves the old one unchanged, so arrays
    // already handed out by getAuxComponents keep their previous contents.
    JepComponent[] newAuxComps = new JepComponent[auxComps.length + 1];
    System.arraycopy(auxComps, 0, newAuxComps, 0, auxComps.length);
    newAuxComps[auxComps.length] = comp;
    auxComps = newAuxComps;
  }

  /*
   * Adds the components to the stored components.
   * If components of a particular type are added twice the last in the
   * array is used.
   * Components which are not of a base type are added as auxillary components,
   * and ComponentSubsets are expanded into their parts.
   *
   * @param components the components to add
   *
   */
  public void addComponents(JepComponent[] components) {
    // The tests run in this order and the first match wins, so a component implementing two base
    // types is stored only under the earlier one. Subsets are flattened recursively at any depth.
    for (JepComponent comp : components) {
      if (comp instanceof NumberFactory)
        numFac = (NumberFactory) comp;
      else if (comp instanceof VariableFactory)
        varFac = (VariableFactory) comp;
      else if (comp instanceof NodeFactory)
        nodeFac = (NodeFactory) comp;
      else if (comp instanceof VariableTable)
        varTab = (VariableTable) comp;
      else if (comp instanceof FunctionTable)
        funTab = (FunctionTable) comp;
      else if (comp instanceof OperatorTableI)
        opTab = (OperatorTableI) comp;
      else if (comp instanceof Parser)
        parser = (Parser) comp;
      else if (comp instanceof Evaluator)
        evaluator = (Evaluator) comp;
      else if (comp instanceof PrintVisitor)
        pv = (PrintVisitor) comp;
      else if (comp instanceof ComponentSubset)
        addComponents(((ComponentSubset) comp).getParts());
      else
        addAuxComponent(comp);
    }
  }

  /**
   * Returns the array of auxillary components.
   *
   * @return the array
   */
  public JepComponent[] getAuxComponents() {
    // Returns the internal array itself, so writing into it changes this set.
    return auxComps;
  }
  
  /**
   * Returns the array of auxillary components.
   * @return the array of auxillary components
   */
  public JepComponent[] getAuxComps() {
    // Returns the same array as getAuxComponents.
    return auxComps;
  }

  /**
   * Returns the base components.
   *
   * @return base components stored
   */
  public JepComponent[] getBaseComponents() {
    // Always nine entries in this fixed order; a component that was never set appears as null in
    // its slot.
    return new JepComponent[] { numFac, varFac, nodeFac, varTab, funTab, opTab, parser, evaluator, pv };
  }

  /**
   * Concatonates the base components and auxillary components.
   * The base components are placed first and then the auxillary.
   *
   * @return components stored
   */
  public JepComponent[] getComponents() {
    JepComponent[] bc = getBaseComponents();
    // For example, 2 auxiliary components give 11 slots: base components at 0 to 8 and auxiliary
    // ones at 9 and 10.
    JepComponent[] comps = new JepComponent[bc.length + auxComps.length];
    System.arraycopy(bc, 0, comps, 0, bc.length);
    System.arraycopy(auxComps, 0, comps, bc.length, auxComps.length);
    return comps;
  }

  /**
   * Returns the registered evaluator
   * @return the evaluator
   */
  public Evaluator getEvaluator() {
    return evaluator;
  }

  /**
   * Returns the registered function table
   * @return the function table
   */
  public FunctionTable getFunctionTable() {
    return funTab;
  }

  /**
   * Returns the registered node factory
   * @return the node factory
   */
  public NodeFactory getNodeFactory() {
    return nodeFac;
  }

  /**
   * Returns the registered number factory
   * @return the number factory
   */
  public NumberFactory getNumberFactory() {
    return numFac;
  }

  /**
   * Returns the registered operator table
   * @return the operator table
   */
  public OperatorTableI getOperatorTable() {
    return opTab;
  }

  /**
   * Returns the registered parser
   * @return the parser
   */
  public Parser getParser() {
    return parser;
  }

  /**
   * Returns the registered print visitor
   * @return the print visitor
   */
  public PrintVisitor getPrintVisitor() {
    return pv;
  }

  /**
   * Returns the registered variable factory
   * @return the variable factory
   */
  public VariableFactory getVariableFactory() {
    return varFac;
  }

  /**
   * Returns the registered variable table
   * @return the variable table
   */
  public VariableTable getVariableTable() {
    return varTab;
  }

  /**
   * Sets the auxillary components.
   * @param jepComponents the auxillary components
   */
  public void setAuxComps(JepComponent[] jepComponents) {
    // Stores the given array itself; a null here makes getComponents and addAuxComponent throw
    // NullPointerException.
    auxComps = jepComponents;
  }

  /**
   * Sets the evaluator.
   * @param evaluator the evaluator
   */
  public void setEvaluator(Evaluator evaluator) {
    this.evaluator = evaluator;
  }

  /**
   * Sets the function table
   * @param funTab the function table
   */
  public void setFunctionTable(FunctionTable funTab) {
    this.funTab = funTab;
  }

  /**
   * Sets the node factory
   * @param nodeFac the node factory
   */
  public void setNodeFactory(NodeFactory nodeFac) {
    this.nodeFac = nodeFac;
  }

  /**
   * Sets the number factory
   * @param numFac the number factory
   */
  public void setNumberFactory(NumberFactory numFac) {
    this.numFac = numFac;
  }

  /**
   * Sets the operator table
   * @param opTab the operator table
   */
  public void setOperatorTable(OperatorTableI opTab) {
    this.opTab = opTab;
  }

  /**
   * Sets the parser
   * @param parser the parser
   */
  public void setParser(Parser parser) {
    this.parser = parser;
  }

  /**
   * Sets the print visitor
   * @param pv the print visitor
   */
  public void setPrintVisitor(PrintVisitor pv) {
    this.pv = pv;
  }

  /**
   * Sets the variable factory
   * @param varFac the variable factory
   */
  public void setVariableFactory(VariableFactory varFac) {
    this.varFac = varFac;
  }

  /**
   * Sets the variable table
   * @param varTab the variable table
   */
  public void setVariableTable(VariableTable varTab) {
    this.varTab = varTab;
  }

}
