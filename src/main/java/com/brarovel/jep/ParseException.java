package com.brarovel.jep;

import java.text.MessageFormat;

/**
 * This is thrown whenever ParseExceptions are thrown, either during the
 * generation of the symbol table or during the evaluation stage.
 *
 */

public class ParseException extends JepException {

    private static final long serialVersionUID = 300L;

    /** The line number of the error */
    int lineNumber = -1;

    /** The column number of the error. */
    int columnNumber = -1;

    /**
     * The current line with the error in it.
     */
    String currentLine = null;

    /**
     * Construct a ParseException with the default error message.
     */
    public ParseException() {
        super();
    }

    /**
     * Construct a ParseException with the given error message.
     * 
     * @param msg
     *            The error message
     */
    public ParseException(String msg) {
        super(msg);
    }

    /**
     * Construct a ParseException with the given error message and the position
     * of the error in the expression.
     * 
     * @param msg
     *            The error message
     * @param lineNumber
     *            Line number of error in expression
     * @param columnNumber
     *            Column number of error in expression
     */
    public ParseException(String msg, int lineNumber, int columnNumber) {
        super(msg);
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
    }

    /**
     * Create a ParseException from the JavaCC Parser exception.
     * 
     * @param e
     *            exception to be wrapped.
     */
    public ParseException(Throwable e) {
        // Only a JavaCC parser exception supplies a position. Any other cause leaves the line and
        // column at -1.
        super(e);
        if (e instanceof com.brarovel.jep.parser.ParseException)
            processJCCPE((com.brarovel.jep.parser.ParseException) e);
    }

    /**
     * Create a ParseException from the JavaCC Parser exception.
     * 
     * @param msg
     *            Error message.
     * @param e
     *            exception to be wrapped.
     */
    public ParseException(String msg, Throwable e) {
        super(msg, e);
        // When e is a parser exception, getMessage returns e's message and msg is not shown.
        if (e instanceof com.brarovel.jep.parser.ParseException)
            processJCCPE((com.brarovel.jep.parser.ParseException) e);
    }

    /**
     * Gets the column number of error in expression
     * 
     * @return the column number of error in expression
     */
    public int getColumnNumber() {
        return columnNumber;
    }

    /**
     * Gets the line number of error in expression
     * 
     * @return the line number of error in expression
     */
    public int getLineNumber() {
        return lineNumber;
    }

    @Override
    public String getMessage() {
        // A wrapped parser exception's message takes priority over the position set by setPosition
        // and over the message given here.
        if (jccpe != null) {
            return jccpe.getMessage();
        } else if ((lineNumber == -1) || (columnNumber == -1)) {
            return super.getMessage();
        } else {
            String format = JepMessages
                    .getString("ParseException.LineColumnMessage");  //$NON-NLS-1$
            return MessageFormat.format(format, lineNumber, columnNumber,
                    super.getMessage());
        }
    }

    /**
     * Has no effect on getMessage once a parser exception has been wrapped, because its message is
     * returned instead.
     */
    public void setPosition(int line, int column) {
        this.lineNumber = line;
        this.columnNumber = column;
    }

    public com.brarovel.jep.parser.ParseException jccpe = null;

    void processJCCPE(com.brarovel.jep.parser.ParseException jccpe) {
        this.jccpe = jccpe;

        // The position is taken from the token after currentToken, the one that could not be
        // parsed. If either token is null, the position stays at -1.
        if (jccpe.currentToken != null && jccpe.currentToken.next != null) {
            lineNumber = jccpe.currentToken.next.beginLine;
            columnNumber = jccpe.currentToken.next.beginColumn;

        }

    }

}
