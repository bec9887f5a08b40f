/*
 * Parses element access written as an identifier followed by one or more bracketed index
 * expressions, such as x[1][2]. It builds one node for the operator table's element operator: the
 * first child is the variable and the remaining children are the indices. init must run before
 * match, because the node factory and operator table sit in transient fields that only init sets.
 * match returns null without consuming anything when the input does not start with an identifier
 * followed by the open token, so other matchers can try.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.NodeFactory;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.configurableparser.GrammarParser;
import com.brarovel.jep.configurableparser.Lookahead2Iterator;
import com.brarovel.jep.configurableparser.tokens.SymbolToken;
import com.brarovel.jep.configurableparser.tokens.TerminatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.util.ArrayList;
import java.util.List;

public class ArrayAccessGrammarMatcher implements GrammarMatcher {

  private static final long serialVersionUID = 300L;
  
  private final Token open, close;
  private transient NodeFactory nf;
  private transient OperatorTableI ot;
  
  public ArrayAccessGrammarMatcher(SymbolToken open, SymbolToken close) {
    this.open = open;
    this.close = close;
  }
  
  @Override
  public void init(Jep jep) {
    nf = jep.getNodeFactory();
    ot=jep.getOperatorTable();
  }

  @Override
  public Node match(Lookahead2Iterator<Token> tit, GrammarParser gp)
      throws ParseException {
    // Both checks only look ahead, so a failed match leaves the iterator where it was.
    Token tok1 = tit.peekNext();
    if(tok1==null)
      return null;
    if(!tok1.isIdentifier())
      return null;
    Token tok2 = tit.nextnext();
    if(!open.equals(tok2))
      return null;
    
    // Only the identifier is consumed here; the open token is still next, so the loop below sees
    // it on its first pass.
    tit.consume();
    
    List<Node> nodes = new ArrayList<>(4);  
    nodes.add(nf.buildVariableNodeCheckUndeclared(tok1.getSource()));
    
    // Each pass handles one bracketed index; x[1][2] runs twice and gives children x, 1 and 2.
    while(open.equals(tit.peekNext())) {
      tit.consume();
      nodes.add(gp.parseSubExpression());
      tok2 = tit.peekNext();
      if(close.equals(tok2))
        tit.consume();
      else {
        Token errorToken = tit.peekNext();
        // At end of input there is no token to report, so a terminator token placed at the
        // previous token's position is used for the error.
        if(errorToken==null) {
          Token prev = tit.prev();
          errorToken = new TerminatorToken(JepMessages.getString("configurableparser.matchers.ArrayAccessGrammarMatcher.TerminatorTokenName"));
          errorToken.setPosition(prev.getLineNumber(), prev.getColumnNumber());
        }
          throw new GrammarException(JepMessages.getString("configurableparser.matchers.ArrayAccessGrammarMatcher.ArrayAccess"), close, errorToken);
        }
    }
    
    
    
    
    return nf.buildOperatorNode(ot.getEle(),
        nodes.toArray(new Node[nodes.size()]));
  }

}
