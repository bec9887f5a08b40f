package com.brarovel.jep.configurableparser.tokens;

import com.brarovel.jep.Operator;

import java.util.List;

/**
* Token containing one or more operators with the same name.
*
*/
public class OperatorToken extends Token {
  private static final long  serialVersionUID = 300L;

  Operator binaryOp;
  Operator prefixOp;
  Operator suffixOp;
  Operator ternaryOp;

  /** Copy constructor.
   * @param o source
   */
  private OperatorToken(OperatorToken o) {
      // The copy shares the same Operator instances, and its position is reset to -1.
      super(o.getSource());
      binaryOp = o.binaryOp;
      prefixOp = o.prefixOp;
      suffixOp = o.suffixOp;
      ternaryOp = o.ternaryOp;
  }

  /**
   * Constructor from a matched operator.
   * @param match Operator matched
   * @param source The source text string matched.
   */
  public OperatorToken(List<Operator> match,String source) {
      super(source);
      binaryOp = null;
      prefixOp = null;
      suffixOp = null;
      ternaryOp = null;
      for(Operator o:match) {
          setOp(o);
      }
  }

  /**
   * The order is binary, prefix, suffix, ternary, so an operator reporting several kinds fills
   * only the first slot that applies.
   */
  private void setOp(Operator o) {
      if(o.isBinary())
          binaryOp=o;
      else if(o.isPrefix())
          prefixOp=o;
      else if(o.isSuffix())
          suffixOp=o;
      else if(o.isTernary())
          ternaryOp = o;
  }
  
	public Token cloneToken() {
		return new OperatorToken(this);
	}

	/** 
	 * @return the binary operator
	 */
  public Operator getBinaryOp() {
      return binaryOp;
  }
  /** 
   * @return the prefix operator 
   */
  public Operator getPrefixOp() {
      return prefixOp;
  }
  /** 
   * @return the suffix operator
   */
  public Operator getSuffixOp() {
      return suffixOp;
  }
  /** 
   * @return the ternary operator
   */
  public Operator getTernaryOp() {
      return ternaryOp;
  }

  /**
   * The is* answers depend on which slots were filled, so one token can be both binary and prefix
   * when the list held both.
   */
  @Override
  public boolean isBinary() { return binaryOp!=null;}

  @Override
  public boolean isOperator() { return true;}

  @Override
  public boolean isPrefix() { return prefixOp!=null;}

  @Override
  public boolean isSuffix() { return suffixOp!=null;}

  @Override
  public boolean isTernary() { return ternaryOp!=null;}

  @Override
  public String toString() {
	  return super.toString();
  }
}
