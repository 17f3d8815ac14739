/*
 * A task that returns a single Object result from runForResult.
 */
package threading;

public interface ResultTask {
    Object runForResult();
}
