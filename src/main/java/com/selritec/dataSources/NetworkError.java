/*
 * Error that wraps an exception; toString puts "Network " in front of the cause.
 */
package com.selritec.dataSources;

public final class NetworkError extends DataError {
    @Override
    public final String toString() {
        return "Network " + this.cause;
    }

    public NetworkError(Exception exception) {
        super(exception);
    }
}
