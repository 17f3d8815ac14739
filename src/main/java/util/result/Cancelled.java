/*
 * Data-free Result variant; INSTANCE is the shared value to compare against.
 */
package util.result;

public final class Cancelled extends Result {
    public static final Cancelled INSTANCE = new Cancelled();
}
