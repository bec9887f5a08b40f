/*
 * Builds a one-argument function node for a function name written without brackets, such as sin x.
 * match returns null with nothing consumed in three cases: the next token is not a function, its
 * command rejects a count of one parameter, or the open token follows the name. Those forms are
 * left to other matchers. init must run first to set the transient node factory.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.FunctionToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

/**
 * Handles functions of one argument written without brackets.
 * Note does not handle functions with no args or 2 or more args,
 * or functions followed by an open bracket;
 * assumes bracketMatcher handles them
 */
public class SingleArgFunctionMatcher implements GrammarMatcher {

  private static final long serialVersionUID = 350L;

  private transient NodeFactory nf;
  private final Token open;

  
  public SingleArgFunctionMatcher(Token open) {
    super();
    this.open = open;
  }

  @Override
  public void init(Jep jep) {
    nf = jep.getNodeFactory();
  }

  @Override
  public Node match(Lookahead2Iterator<Token> tit, GrammarParser gp)
      throws ParseException {
    Token tok = tit.peekNext();
    if(tok==null)
      return null;
    if(!tok.isFunction())
      return null;
    String funcName = tok.getSource();
    PostfixMathCommandI pfmc = ((FunctionToken)tok).getPfmc();
    if(!pfmc.checkNumberOfParameters(1))
      return null;
    
    Node arg;
    
    // t is peeked before the name is consumed, so it is the first token of the argument. It serves
    // as the error location if no argument can be parsed.
    Token t= tit.nextnext();
    if(open.equals(t))
      return null;
    
    tit.consume();
    
    // The argument is read with parsePrefixSuffix, not parseSubExpression; a null result means
    // nothing usable followed the name.
    arg = gp.parsePrefixSuffix();
    if(arg==null)
      throw new GrammarException(String.format(JepMessages.getString("configurableparser.matchers.SingleArgFunctionMatcher.badArgument"),pfmc.getName()), t);
    
    return nf.buildFunctionNode(funcName, pfmc, new Node[]{arg});
  }




}
