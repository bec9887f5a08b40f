/*
 * Parses an open token, one or more comma-separated sub-expressions and a close token. A single
 * element is treated as plain grouping and two or more as a list. So (x+1) returns the node for
 * x+1 itself, while (1,2) returns a list operator node with children 1 and 2. There is no
 * empty-list case: parseSubExpression is called straight after the open token. init must run first
 * to set the transient fields.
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

public class ListOrBracketGrammarMatcher implements GrammarMatcher {

  private static final long serialVersionUID = 300L;
  
  private final Token open,close,comma;
  private transient NodeFactory nf;
  private transient Operator list;
  
  public ListOrBracketGrammarMatcher(Token open, Token close, Token comma) {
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

    // we have some list elements
    List<Node> nodes = new ArrayList<>();
    
    while(true) {
      Node child = gp.parseSubExpression();
      nodes.add(child);
      Token tok2 = tit.peekNext();
      if(close.equals(tok2)) {
        tit.consume();
        break;
      } else if(comma.equals(tok2)) {
        tit.consume();
      } else {
        throw new GrammarException(JepMessages.getString("configurableparser.matchers.ListOrBracketGrammarMatcher.ListNotClosed"),close, tit.peekNext());
      }
    }
    
    Node ret;
    // With one element no list node is built, so the brackets add nothing to the tree.
    if(nodes.size()==1)
      ret = nodes.get(0);
    else
      ret=nf.buildOperatorNode(list, 
          nodes.toArray(new Node[nodes.size()]));
    
    return ret;
  }

}
