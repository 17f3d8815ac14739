/*
 * Maps a list to a list of the same element type; BackgroundExecutor.route accepts one as a task.
 */
package app.executor2;

import java.util.List;

public interface ListTransformer<T> {
    public List<T> transform(List<T> list);
}
