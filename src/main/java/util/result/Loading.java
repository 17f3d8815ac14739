/*
 * Data-free Outcome variant; INSTANCE is the one shared value to use.
 */
package util.result;

public final class Loading extends Outcome {
    public static final Loading INSTANCE = new Loading();
}
