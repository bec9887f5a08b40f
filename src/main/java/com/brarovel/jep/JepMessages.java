/*
 * Looks up message strings by key in a resource bundle, which is loaded once when the class
 * initializes.
 */
package com.brarovel.jep;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JepMessages {
	private static final String BUNDLE_NAME = "com.brarovel.jep.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private JepMessages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key is returned wrapped in exclamation marks, so "X" gives "!X!" rather
			// than an exception.
			return '!' + key + '!';
		}
	}
}
