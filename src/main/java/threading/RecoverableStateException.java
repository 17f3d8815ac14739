/*
 * State failure that ActionRunnable reports through logDisabledWarning.
 */
package threading;

public class RecoverableStateException extends BaseStateException {
    public RecoverableStateException(String str) {
        super(str);
    }
}
