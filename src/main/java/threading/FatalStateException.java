/*
 * State failure that ActionRunnable reports through logNotBuiltWarning.
 */
package threading;

public class FatalStateException extends BaseStateException {
    public FatalStateException(String str) {
        super(str);
    }
}
