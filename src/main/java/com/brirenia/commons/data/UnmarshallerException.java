/*
 * An unchecked exception that holds only a stack trace: the constructor replaces its own trace
 * with the given one, and there is no message or cause.
 */
package com.brirenia.commons.data;

public class UnmarshallerException extends RuntimeException {

    private static final long serialVersionUID = 233362559363957614L;

    public UnmarshallerException(StackTraceElement[] stackTrace) {
        super();

        this.setStackTrace(stackTrace);
    }

}
