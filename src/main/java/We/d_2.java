package We;

/**
 * A provider that the object graph builds and hands on (shrunk name). Every factory of the graph
 * implements it, and it is also a {@link Bf.a}, so a factory can stand where an input is taken.
 */
public interface d_2<T> extends Bf.a<T> {
}
