/*
 * Data-free Outcome variant; INSTANCE is the one shared value to use.
 */
package util.result;

public final class Empty extends Outcome {
    public static final Empty INSTANCE = new Empty();
}
