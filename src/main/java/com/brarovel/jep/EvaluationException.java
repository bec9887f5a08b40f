package com.brarovel.jep;

/**
 * Thrown when an expression cannot be evaluated.
 */
public class EvaluationException extends JepException {

	private static final long serialVersionUID = 300L;

	public EvaluationException() {
		super();
	}

	public EvaluationException(String message) {
		super(message);
	}

	/**
	 * Wraps another exception, for example a JepException thrown while visiting a node.
	 * @param cause the wrapped exception
	 */
	public EvaluationException(Throwable cause) {
		super(cause);
	}
}
