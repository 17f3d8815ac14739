/*
 * Callback that receives either a typed result or a failure as a Throwable.
 */
package callback;

public interface ResultCallback<T> {
    void onResult(T t);

    void onError(Throwable throwable);
}
