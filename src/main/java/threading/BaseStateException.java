/*
 * Common IllegalStateException parent for the two state exceptions that ActionRunnable catches.
 */
package threading;

public abstract class BaseStateException extends IllegalStateException {
    public BaseStateException(String str) {
        super(str);
    }
}
