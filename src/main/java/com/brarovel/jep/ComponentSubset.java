package com.brarovel.jep;

/**
 * This class is used to represent a sub set of components.
 * When it is added to a {@link ComponentSet} the subset is expanded
 * into its parts by {@link ComponentSet#addComponents(JepComponent[])}.
 */
public class ComponentSubset implements JepComponent {
  private static final long serialVersionUID = 350L;

  /**
   * Constructor.
   * @param parts the subcomponents
   */
  public ComponentSubset(JepComponent... parts) {
    // The varargs array is kept as passed, so later changes to the caller's array show through
    // getParts.
    this.parts = parts;
  }
  
  JepComponent[] parts;

  /**
   * Returns the list of subcomponents.
   * @return the subcomponents
   */
  public JepComponent[] getParts() {
    return parts;
  }

  @Override
  public JepComponent getLightWeightInstance() {
    // Returns null rather than a lightweight copy of the parts.
    return null;
  }

  @Override
  public void init(Jep jep) {}

  
}
