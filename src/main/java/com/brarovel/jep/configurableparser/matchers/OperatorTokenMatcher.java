/*
 * Turns the start of the input text into an operator token by testing known operator symbols,
 * longest first. init builds two maps from the operator table. map links each symbol to the
 * operators that use it, including alternative symbols and the right-hand symbol of ternary
 * operators. tokens holds one OperatorToken per symbol. Both maps are transient and null until
 * init runs, so match and toString need init first.
 */
package com.brarovel.jep.configurableparser.matchers;

import com.brarovel.jep.Jep;
import com.brarovel.jep.Operator;
import com.brarovel.jep.OperatorTableI;
import com.brarovel.jep.configurableparser.TernaryOperator;
import com.brarovel.jep.configurableparser.tokens.OperatorToken;
import com.brarovel.jep.configurableparser.tokens.Token;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Matches tokens for regular operators.
 */
public class OperatorTokenMatcher implements TokenMatcher {

  private static final long serialVersionUID = 300L;

  private transient SortedMap<String, List<Operator>> map;
  private transient SortedMap<String, OperatorToken> tokens; 
  
  /**
   * Orders longer symbols first, then alphabetically.
   */
  static class OTMComp implements Comparator<String>, Serializable {
    private static final long serialVersionUID = 300L;
    
    @Override
    public int compare(String o1, String o2) {
     // Example: compare("<=","<") gives ldiff = 1-2 = -1, so "<=" sorts first and is tried before
     // "<" in match. Equal lengths fall back to string order, so distinct symbols never compare
     // equal.
     int l1 = o1.length();
     int l2 = o2.length();
     int ldiff = l2-l1;
     if(ldiff==0)
       return o1.compareTo(o2);
     else
       return ldiff;
    }
  }

  public OperatorTokenMatcher() {
  }
  
  /**
   * Several operators can share one symbol, and each is appended to that symbol's list. The list
   * is then put back, so a new list is stored the first time a symbol is seen.
   */
  private List<Operator> addSymbol(Operator operator,String symbol) {
    List<Operator> ops = map.get(symbol);
    if(ops==null) {
      ops = new ArrayList<>();
    }
    ops.add(operator);
    map.put(symbol,ops);
    return ops;
  }

  /**
   * Checks that a matched symbol ending in an identifier character
   * is not followed by another identifier character.
   *
   * @param input the text
   * @param symbol the matched symbol
   * @return true, if successful
   */
  private static boolean checkCompleteWord(String input,String symbol) {
    // Example: the symbol "and" on input "andy" ends in the identifier character 'd' followed by
    // 'y', so the result is false and there is no match. On "and x" the next character is a space,
    // so the result is true. A symbol ending in a non-identifier character, such as "+", always
    // passes, as does input that is exactly the symbol.
    int l = symbol.length();
    if(input.length()==l)
      return true;
    char c1 = symbol.charAt(l-1);
    char c2 = input.charAt(l);
    if(!Character.isUnicodeIdentifierPart(c1))
      return true;
    return !Character.isUnicodeIdentifierPart(c2);
  }
  
  @Override
  public void init(Jep jep) {
    init(jep.getOperatorTable());
  }
  
  public void init(OperatorTableI ot) {
    map = new TreeMap<>(new OTMComp());
    for(Operator operator: ot.getOperators()) {
      String symbol = operator.getSymbol();
      // Operators flagged as not in the parser get no symbol, so they can never be matched from
      // text.
      if(operator.notInParser()) {
        continue;
      }
      addSymbol(operator,symbol);
      List<String> altlist = operator.getAltSymbols();
      if(altlist!=null) {
        for(String alt:altlist) {
          addSymbol(operator, alt);
        }
      }
      if(operator.isTernary()) {
        TernaryOperator to = (TernaryOperator) operator;
        addSymbol(to.getRhsOperator(), to.getRhsSymbol());
      }
    }
    
    tokens = new TreeMap<>(new OTMComp());
    for(String text:map.keySet()) {
      tokens.put(text, new OperatorToken(map.get(text),text));
    }
  }

  @Override
  public Token match(String input) {
    Iterator<Map.Entry<String, OperatorToken>> it = tokens.entrySet().iterator();
    while(it.hasNext()) {
      Map.Entry<String, OperatorToken> entry = it.next();
      String txt = entry.getKey();
      // Entries come in comparator order, so the first symbol that is a prefix and passes the
      // whole-word check wins; this gives the longest match.
      if(input.startsWith(txt)) {  // partial text match
          if(checkCompleteWord(input,txt)) { // complete word match		    	  
              // Each match returns cloneToken() of the stored token rather than the stored
              // instance itself.
              return entry.getValue().cloneToken();
          }
      }
    }
    return null;
  }
  
  @Override
  public String toString() {
    // The output lists each symbol followed by a comma, in the map's longest-first order.
    StringBuffer sb = new StringBuffer();
    Iterator<String> its=map.keySet().iterator();
    while(its.hasNext()) {
      sb.append(its.next()+",");
    }
    return sb.toString();
  }
}
