/*
 * Parses a bracketed, comma-separated list such as [1,2,3] into a node for the operator table's
 * list operator, with one child per element. An empty [] becomes that operator with no children.
 * Nothing is consumed unless the next token equals the open token; otherwise null is returned for
 * other matchers. init must run first to set the transient node factory and list operator.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.Operator;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.util.ArrayList;
import java.util.List;

public class ListGrammarMatcher implements GrammarMatcher {

  private static final long serialVersionUID = 300L;
  
  private final Token open,close,comma;
  private transient NodeFactory nf;
  private transient Operator list;
  
  public ListGrammarMatcher(Token open, Token close, Token comma) {
    this.open = open;
    this.close = close;
    this.comma = comma;
  }
  
  @Override
  public void init(Jep jep) {
    nf = jep.getNodeFactory();
    list = jep.getOperatorTable().getList();
  }

  @Override
  public Node match(Lookahead2Iterator<Token> tit, GrammarParser gp)
      throws ParseException {
    Token tok = tit.peekNext();
    if(!open.equals(tok))
      return null;
    
    tit.consume();

    // check for empty list
    Token tok2 = tit.peekNext();
    // The empty-list check happens before any sub-expression is parsed, so [] never calls
    // parseSubExpression.
    if(close.equals(tok2)) {
      // empty list
      tit.consume();
      return nf.buildOperatorNode(list);
    } 
    
    // we have some list elements
    List<Node> nodes = new ArrayList<>();
    
    while(true) {
      Node child = gp.parseSubExpression();
      nodes.add(child);
      tok2 = tit.peekNext();
      if(close.equals(tok2)) {
        tit.consume();
        break;
      } else if(comma.equals(tok2)) {
        tit.consume();
      } else {
        // The actual token may be null at end of input; GrammarException then reports the text
        // null with line and column -1.
        throw new GrammarException(JepMessages.getString("configurableparser.matchers.ListGrammarMatcher.List"), close, tit.peekNext());
      }
    }
    
    return nf.buildOperatorNode(list,
        nodes.toArray(new Node[nodes.size()]));
  }

}
