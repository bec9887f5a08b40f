/*
 * Builds an expression parser from parts registered at run time: token matchers, token filters and
 * grammar matchers are appended to three lists, and a tokenizer factory and a grammar parser
 * factory turn them into working objects. Input flows from a reader through restart, which makes a
 * tokenizer, then scan produces a token list, filter chains the filters over it, and a fresh
 * grammar parser from the factory builds the node tree. init hands the Jep instance to every
 * registered matcher and filter, then lets Jep's additional components replace either factory. The
 * bracket, function and list matchers look up their symbol tokens by name in the same symbol
 * matcher that addSymbols fills.
 */
package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.Parser;
import com.brarovel.jep.configurableparser.matchers.ArrayAccessGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.CommentTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.FunctionGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.GrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.IdentifierTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.ListGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.ListOrBracketGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.NumberTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.OperatorTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.RoundBracketGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.StringTokenMatcher2;
import com.brarovel.jep.configurableparser.matchers.SymbolTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.TerminatorTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.TokenMatcher;
import com.brarovel.jep.configurableparser.matchers.WhiteSpaceTokenMatcher;
import com.brarovel.jep.configurableparser.tokens.SymbolToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Parser class that uses a configurable tokenizer and grammar parser.
 */
public class ConfigurableParser implements Parser {
	private static final long serialVersionUID = 300L;
	
	/**
	 * Set only by restart; scan() and continueParse use it, so restart or scan(Reader) has to run
	 * before them.
	 */
	protected transient Tokenizer tk = null;
	protected transient Jep jep = null;

	protected OperatorTokenMatcher otm=null;
	protected SymbolTokenMatcher stm=null;
	
	/**
	 * Kept in the order added; getTokenMatchers returns this same list, so edits made through it
	 * change this parser.
	 */
	protected List<TokenMatcher> m =  new ArrayList<>();

	protected List<TokenFilter> filters = new ArrayList<>();
	
	protected List<GrammarMatcher> g = new ArrayList<>();
	
	protected GrammarParserFactory gpf;
	
	protected TokenizerFactory tf;
	
	/**
	 * Default constructor.
	 */
	public ConfigurableParser() {
		stm = new SymbolTokenMatcher();
		otm = new OperatorTokenMatcher();
		
		// Defaults that init replaces if Jep supplies its own factory components.
		gpf = new ShuntingYard.ShuntingYardGrammarParserFactory();
		tf = new Tokenizer.StandardTokenizerFactory();
	}
	
	
	
	public GrammarMatcher addArrayAccessMatcher(String leftBracket,
			String rightBracket) {
		// Both names are resolved through the shared symbol matcher, so these symbols need adding
		// through addSymbols first.
		SymbolToken left = getSymbolToken(leftBracket);
		SymbolToken right = getSymbolToken(rightBracket);
		ArrayAccessGrammarMatcher matcher = new ArrayAccessGrammarMatcher(left,right);
		g.add(matcher);
		return matcher;
	}

	public GrammarMatcher addBracketMatcher(String leftBracket,
			String rightBracket) {
		SymbolToken left = getSymbolToken(leftBracket);
		SymbolToken right = getSymbolToken(rightBracket);
		RoundBracketGrammarMatcher matcher = new RoundBracketGrammarMatcher(left,right);
		g.add(matcher);
		return matcher;
	}


	public TokenMatcher addDoubleQuoteStrings() {
		StringTokenMatcher2 matcher = StringTokenMatcher2.doubleQuoteStringMatcher();
		m.add(matcher);
		return matcher;
	}

	public TokenMatcher addExponentNumbers() {
		NumberTokenMatcher matcher = NumberTokenMatcher.exponentNumberTokenMatcher();
		m.add(matcher);
		return matcher;
	}

	public GrammarMatcher addFunctionMatcher(String openBracket, String closeBracket,
			String separator) {
		SymbolToken open = getSymbolToken(openBracket);
		SymbolToken close = getSymbolToken(closeBracket);
		SymbolToken comma = getSymbolToken(separator);
		FunctionGrammarMatcher matcher = new FunctionGrammarMatcher(open,close,comma);
		g.add(matcher);
		return matcher;
	}

	public GrammarMatcher addGrammarMatcher(GrammarMatcher matcher) {
		g.add(matcher);
		return matcher;
	}

	public TokenMatcher addHashComments() {
		CommentTokenMatcher matcher = CommentTokenMatcher.hashCommentMatcher();
		m.add(matcher);
		return matcher;
	}

	public TokenMatcher addIdentifiers() {
		IdentifierTokenMatcher matcher = IdentifierTokenMatcher.basicIdentifierMatcher();
		m.add(matcher);
		return matcher;
	}

	public GrammarMatcher addListMatcher(String openBracket, String closeBracket,
			String separator) {
		SymbolToken open = getSymbolToken(openBracket);
		SymbolToken close = getSymbolToken(closeBracket);
		SymbolToken comma = getSymbolToken(separator);
		ListGrammarMatcher matcher = new ListGrammarMatcher(open,close,comma);
		g.add(matcher);
		return matcher;
	}


	public GrammarMatcher addListOrBracketMatcher(String openBracket,
			String closeBracket,  String separator) {
		SymbolToken open = getSymbolToken(openBracket);
		SymbolToken close = getSymbolToken(closeBracket);
		SymbolToken comma = getSymbolToken(separator);
		ListOrBracketGrammarMatcher matcher = new ListOrBracketGrammarMatcher(open,close,comma);
		g.add(matcher);
		return matcher;
	}


	/**
	 * Adds the single shared operator matcher; calling this twice puts the same instance in the
	 * list twice.
	 */
	public TokenMatcher addOperatorTokenMatcher() {
		m.add(otm);
		return otm;
	}

	public TokenMatcher addSemiColonTerminator() {
		TerminatorTokenMatcher matcher = TerminatorTokenMatcher.semiColonTerminatorMatcher();
		m.add(matcher);
		return matcher;
	}

	public TokenMatcher addSimpleNumbers() {
		NumberTokenMatcher matcher = NumberTokenMatcher.defaultNumberTokenMatcher();
		m.add(matcher);
		return matcher;
	}
	
	public TokenMatcher addSingleQuoteStrings() {
		StringTokenMatcher2 matcher = StringTokenMatcher2.singleQuoteStringMatcher();
		m.add(matcher);
		return matcher;
	}


	/**
	 * Three separate comment matchers are added and none is returned, unlike the other add
	 * methods.
	 */
	public void addSlashComments() {
		m.add(CommentTokenMatcher.slashStarCommentMatcher());
		m.add(CommentTokenMatcher.multiLineSlashStarCommentMatcher());
		m.add(CommentTokenMatcher.slashSlashCommentMatcher());
	}


	public TokenMatcher addSymbols(String... symbols) {
		// The shared matcher is appended on every call, even with no symbols, so repeated calls
		// list it more than once while all symbols land in the one matcher.
		m.add(stm);
		for(String s: symbols) {
			stm.add(new SymbolToken(s));
		}
		return stm;
	}


	public TokenFilter addTokenFilter(TokenFilter filter) {
		filters.add(filter);
		return filter;
	}


	public TokenMatcher addTokenMatcher(TokenMatcher matcher) {
		m.add(matcher);
		return matcher;
	}

	
	public TokenMatcher addWhiteSpace() {
		WhiteSpaceTokenMatcher matcher = WhiteSpaceTokenMatcher.defaultWhiteSpaceTokenMatcher();
		m.add(matcher);
		return matcher;
	}


	public TokenFilter addWhiteSpaceCommentFilter() {
		WhiteSpaceCommentFilter filter = new WhiteSpaceCommentFilter();
		filters.add(filter);
		return filter;
	}


	/**
	 * Reads the next statement from the tokenizer made by the last restart. A null list means the
	 * input is used up and gives null. An empty list, a list the filters reduce to nothing, or a
	 * null parse result makes the loop read the next statement instead of returning.
	 */
	public Node continueParse() throws ParseException {
		while(true) {
			List<Token> list = scan();
			if(list==null)
				return null;
			if(list.size()==0)
				continue;
			Iterator<Token> it = filter(list);
			if(it.hasNext()) {
				Node n = parse(it);
				if(n!=null)
					return n;
			}
		}
	}

	
	/**
	 * Each filter wraps the iterator from the one before, so filters run in the order added; with
	 * no filters the list's own iterator is returned.
	 */
	public Iterator<Token> filter(List<Token> list) throws ParseException {
		Iterator<Token> it = list.iterator();
		
		for(TokenFilter f: filters) {
			it = f.filter(it);
		}
		
		return it;
	}
	
	public List<GrammarMatcher> getGrammarMatchers() {
		return g;
	}
	
	

	public GrammarParserFactory getGrammarParserFactory() {
		return gpf;
	}


	public Jep getJep() {
		return jep;
	}

	/**
	 * No lightweight copy is offered; callers get null.
	 */
	public JepComponent getLightWeightInstance() {
		return null;
	}

	public TokenMatcher getOperatorTokenMatcher() {
		return otm;
	}
	
	public SymbolToken getSymbolToken(String name) {
		return stm.getSymbolToken(name);
	}

	
	public SymbolTokenMatcher getSymbolTokenMatcher() {
		return stm;
	}
	
	
	public List<TokenFilter> getTokenFilters() {
		return filters;
	}

	public List<TokenMatcher> getTokenMatchers() {
		return m;
	}
	
	
	
	public TokenizerFactory getTokenizerFactory() {
		return tf;
	}

	/**
	 * Matchers and filters get the Jep before the factories may change, and each list is walked in
	 * the order it was built.
	 */
	public void init(Jep jep) {
		this.jep = jep;
		for(final TokenMatcher tm : m)
			tm.init(jep);
		for(final TokenFilter f:filters)
			f.init(jep);
		for(final GrammarMatcher gm : g)
			gm.init(jep);
		
		// If several components match the same factory type, the one met last wins.
		for(JepComponent jc : jep.getAdditionalComponents()) {
			if(jc instanceof GrammarParserFactory)
				setGrammarParserFactory((GrammarParserFactory)jc);
			if(jc instanceof TokenizerFactory)
				setTokenizerFactory((TokenizerFactory)jc);
		}
	}

	/**
	 * Empty input fails here two ways: the tokenizer returns no list, or the grammar parser
	 * returns no node; both give the same EmptyInput error, so unlike continueParse this never
	 * returns null.
	 */
	public Node parse(Reader reader) throws ParseException {
		List<Token> list = scan(reader);
		if(list==null)
			throw new ParseException(JepMessages.getString("configurableparser.ConfigurableParser.EmptyInput")); //$NON-NLS-1$
		Iterator<Token> it = filter(list);
		Node n = parse(it);
		if(n==null)
			throw new ParseException(JepMessages.getString("configurableparser.ConfigurableParser.EmptyInput")); //$NON-NLS-1$
		return n;
	}
	
	public Node parse(Iterator<Token> it) throws ParseException {
		// A new grammar parser is made for every call, so no parse state carries over between
		// calls.
		return gpf.newInstance(this).parse(it);
	}

	public void restart(Reader reader) {
		BufferedReader br;
		// An existing BufferedReader is reused as is; any other reader is wrapped once.
		if (reader instanceof BufferedReader) {
			br = (BufferedReader) reader;
		} else {
			br = new BufferedReader(reader);
		}
		// Replaces the previous tokenizer, dropping whatever input it had left.
		this.tk =tf.newInstance(this,br);
	}

	public List<Token> scan() throws ParseException {
		return tk.scan();
	}

	public List<Token> scan(Reader reader) throws ParseException {
		// Every call starts over on the new reader, so it can't be mixed with continueParse on an
		// earlier stream.
		restart(reader);
		return tk.scan();
	}


	public void setGrammarParserFactory(GrammarParserFactory gpf) {
		this.gpf = gpf;
	}

	/**
	 * Each name is resolved through the symbol matcher and setRhsImpMul(true) is set on its token,
	 * so the symbols have to be added first.
	 */
	public void setImplicitMultiplicationSymbols(String... symbols) {
		for(String s:symbols) {
			getSymbolToken(s).setRhsImpMul(true);
		}
	}


	public void setTokenizerFactory(TokenizerFactory tf) {
		this.tf = tf;
	}

	
}
