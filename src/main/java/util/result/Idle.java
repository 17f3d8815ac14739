/*
 * Data-free Outcome variant; INSTANCE is the one shared value to use.
 */
package util.result;

public final class Idle extends Outcome {
    public static final Idle INSTANCE = new Idle();
}
