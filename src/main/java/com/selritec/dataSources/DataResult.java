/*
 * Result of a data operation: map runs a transform on a Success value and passes a Failure's error
 * through unchanged.
 */
package com.selritec.dataSources;

public abstract class DataResult<T> {
    public final DataResult map(kotlin.jvm.functions.Function1 transform) {
        if (this instanceof Success) {
            Object obj = ((Success) this).getValue();
            Object mapped = transform.invoke(obj);
            // A null from the transform becomes a Failure carrying OtherError "Data missing", so
            // map never returns a Success holding null.
            if (mapped != null) {
                return new Success(mapped);
            }
            return new Failure(new OtherError("Data missing", new IllegalStateException()));
        }
        if (this instanceof Failure) {
            return new Failure(((Failure) this).getError());
        }
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
