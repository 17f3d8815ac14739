package app.common;

/** A value made on first use and kept (the kit's lazily built services and settings). */
public interface LazyValue<T> extends kotlin.Lazy<T> {
}
