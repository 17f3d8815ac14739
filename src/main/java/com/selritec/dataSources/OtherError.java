/*
 * Error with a free-text detail next to its cause; toString gives "Other", then the detail, then
 * the cause.
 */
package com.selritec.dataSources;

public final class OtherError extends DataError {
    public final String detail;

    public OtherError(String detail, Exception exception) {
        super(exception);
        this.detail = detail;
    }

    @Override
    public final String toString() {
        return "Other " + this.detail + " " + this.cause;
    }
}
