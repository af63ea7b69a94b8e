/*
 * A checked exception thrown by SimpleNewsManager.init whose message names the setter that was not
 * called.
 */
package com.selnenia.simplenews;

public class SimpleNewsMissingArgumentException extends Exception {
    /**
     * The constructor is package-private, so only code in this package can throw it. For example,
     * "setUrlProvider" becomes "setUrlProvider argument required for SimpleNewsManager".
     */
    SimpleNewsMissingArgumentException(String argumentName) {
        super(argumentName + " argument required for SimpleNewsManager");
    }
}
