/*
 * Abstract error type that keeps the exception behind a failed data operation in a public field.
 */
package com.selritec.dataSources;

public abstract class DataError {
    public final Exception cause;

    public DataError(Exception exception) {
        this.cause = exception;
    }
}
