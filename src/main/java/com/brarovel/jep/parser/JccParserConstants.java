package com.brarovel.jep.parser;

/**
 * Token kinds of the standard parser, shared by {@link JccParser} and
 * {@link JccParserTokenManager}. A kind is an index into {@link #tokenImage},
 * which gives the text used for the kind in error messages.
 */
public interface JccParserConstants {

	/** End of input. */
	int EOF = 0;
	/** A number: digits with an optional fraction and exponent, or a fraction alone such as <code>.5</code>. */
	int NUMBER = 1;
	/** A string in double quotes, with backslash escapes. */
	int STRING_LITERAL = 2;
	/** A name: a letter or underscore, then letters, digits, underscores and inner dots. */
	int IDENTIFIER = 3;
	/** <code>=</code> */
	int ASSIGN = 4;
	/** <code>&gt;</code> */
	int GT = 5;
	/** <code>&lt;</code> */
	int LT = 6;
	/** <code>==</code> */
	int EQ = 7;
	/** <code>&lt;=</code> */
	int LE = 8;
	/** <code>&gt;=</code> */
	int GE = 9;
	/** <code>!=</code> */
	int NE = 10;
	/** <code>&amp;&amp;</code> */
	int AND = 11;
	/** <code>||</code> */
	int OR = 12;
	/** <code>+</code> */
	int PLUS = 13;
	/** <code>-</code> */
	int MINUS = 14;
	/** <code>*</code> */
	int MUL = 15;
	/** <code>/</code> */
	int DIV = 16;
	/** <code>%</code> */
	int MOD = 17;
	/** <code>!</code> */
	int NOT = 18;
	/** <code>^</code> */
	int POWER = 19;
	/** <code>^^</code> */
	int CROSS = 20;
	/** <code>.</code> standing alone, not inside a number or a name */
	int DOT = 21;
	/** <code>:</code> */
	int COLON = 22;
	/** <code>(</code> */
	int LRND = 23;
	/** <code>)</code> */
	int RRND = 24;
	/** <code>[</code> */
	int LSQ = 25;
	/** <code>]</code> */
	int RSQ = 26;
	/** <code>,</code> */
	int COMMA = 27;
	/** <code>;</code>, the end of a statement */
	int SEMI = 28;

	/** The only lexical state. */
	int DEFAULT = 0;

	/** Text of each token kind, indexed by kind. */
	String[] tokenImage = {
		"<EOF>",
		"<NUMBER>",
		"<STRING_LITERAL>",
		"<IDENTIFIER>",
		"\"=\"",
		"\">\"",
		"\"<\"",
		"\"==\"",
		"\"<=\"",
		"\">=\"",
		"\"!=\"",
		"\"&&\"",
		"\"||\"",
		"\"+\"",
		"\"-\"",
		"\"*\"",
		"\"/\"",
		"\"%\"",
		"\"!\"",
		"\"^\"",
		"\"^^\"",
		"\".\"",
		"\":\"",
		"\"(\"",
		"\")\"",
		"\"[\"",
		"\"]\"",
		"\",\"",
		"\";\"",
	};
}
