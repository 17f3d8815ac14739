package com.selritec.dataSources;

public abstract class DataResult {
    /**
     * Applies transform to a Success. A null result becomes a "Data missing" failure.
     */
    public final DataResult map(Lf.b_2 transform) {
        if (this instanceof Success) {
            Object obj = ((Success) this).value;
            Object mapped = transform.invoke(obj);
            if (mapped != null) {
                return new Success(mapped);
            }
            return new Failure(new OtherError("Data missing", new IllegalStateException()));
        }
        if (this instanceof Failure) {
            return new Failure(((Failure) this).error);
        }
        // Any subclass other than Success or Failure throws.
        throw new Cf.h_2();
    }
}
