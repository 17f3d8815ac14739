package app.multi;

/**
 * Holds the kit's screen task in hand: first is the one last handed out (the announcement being
 * opened), replaced by the next.
 */
public final class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    public volatile Object first;

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }
}
