/*
 * Parses a function call written as a function token followed by a bracketed, comma-separated
 * argument list, and builds a function node for the command carried by the token. The argument
 * count is checked against the command only after the whole list is read. If the command rejects
 * the count, a GrammarException is thrown. Its message gives the required count when the command
 * reports a fixed, non-negative one, and a general illegal-count message otherwise. errorToken
 * supplies the error position, and init must be called first to set the transient node factory.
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
import com.brarovel.jep.configurableparser.tokens.TerminatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FunctionGrammarMatcher implements GrammarMatcher {

  private transient NodeFactory nf;
  private final Token open,close,comma;
  
  private static final long serialVersionUID = 300L;

  public FunctionGrammarMatcher(Token open, Token close, Token comma) {
    super();
    this.open = open;
    this.close = close;
    this.comma = comma;
  }

  /**
   * Returns the next token without consuming it. At end of input it instead returns a new
   * terminator token placed where the previous token was, so errors still carry a line and column.
   */
  protected Token errorToken(Lookahead2Iterator<Token> tit) {
    Token errorToken = tit.peekNext();
    if (errorToken == null) {
      Token prev = tit.prev();
      errorToken = new TerminatorToken(JepMessages.getString("configurableparser.matchers.FunctionGrammarMatcher.TerminatorTokenName"));
      errorToken.setPosition(prev.getLineNumber(), prev.getColumnNumber());
    }
    return errorToken;
  }

  @Override
  public void init(Jep jep) {
    nf = jep.getNodeFactory();
  }
  
  @Override
  public Node match(Lookahead2Iterator<Token> tit, GrammarParser gp) throws ParseException {
    Token tok = tit.peekNext();
    if(tok==null)
      return null;
    if(!tok.isFunction())
      return null;
    String funcName = tok.getSource();
    PostfixMathCommandI pfmc = ((FunctionToken)tok).getPfmc();
    
    //consume the function token and the open bracket
    // This is checked before anything is consumed, so a function name not followed by the open
    // token is left for another matcher.
    if(!open.equals(tit.nextnext()))
      return null;

    // Two consumes: first the function name, then the open token.
    tit.consume();
    tit.consume();

    // check for no arguments
    Token tok2 = tit.peekNext();
    // A close token right after the open token means a call with no arguments, such as f(); it
    // succeeds only if the command accepts zero parameters.
    if(close.equals(tok2)) {
      // no arguments
      if(pfmc.checkNumberOfParameters(0)) {
        tit.consume();
        return nf.buildFunctionNode(funcName, pfmc);
      }
      else {
        int n = pfmc.getNumberOfParameters();
        if(n >= 0)
          throw new GrammarException(MessageFormat.format(JepMessages.getString("FunctionRequiresNArgumentsFoundN"), //$NON-NLS-1$
                  pfmc.getName(),n,0),
                  errorToken(tit));

        throw new GrammarException(MessageFormat.format(JepMessages.getString("FunctionIllegalNumberOfArguments"), //$NON-NLS-1$
            pfmc.getName(),0), errorToken(tit));
      }
    } 
    
    // we have some argumemts
    List<Node> nodes = new ArrayList<>();
    
    // Each pass parses one argument and then requires either close, which ends the list, or comma,
    // which asks for another. For f(1,2) it parses 1, sees a comma, parses 2, sees close and stops
    // with two nodes.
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
        throw new GrammarException(MessageFormat.format(JepMessages.getString("configurableparser.matchers.FunctionGrammarMatcher.Function"),pfmc.getName()), close, errorToken(tit)); //$NON-NLS-1$
      }
    }
    
    if(pfmc.checkNumberOfParameters(nodes.size())) {
      return nf.buildFunctionNode(funcName, pfmc,
          nodes.toArray(new Node[nodes.size()]));
    }
    else {
      // Example: a command that needs 3 parameters, called as f(1,2), gives n=3 and a message
      // stating that 3 are required and 2 were found.
      int n = pfmc.getNumberOfParameters();
      if(n>=0)
        throw new GrammarException(MessageFormat.format(JepMessages.getString("FunctionRequiresNArgumentsFoundN"), //$NON-NLS-1$
                pfmc.getName(),n,nodes.size()),
                errorToken(tit));

      // Here the reported token is tit.prev(), which is the close token consumed at the end of the
      // argument list.
      throw new GrammarException(MessageFormat.format(JepMessages.getString("FunctionIllegalNumberOfArguments"), //$NON-NLS-1$
          pfmc.getName(),nodes.size()), tit.prev());
    } 
  }




}
