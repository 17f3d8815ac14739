/*
 * Wraps an applyBatch call on an incident repository in a Callable that returns Unit.
 */
package app.session2;

import app.common.Unit;
import app.foreground.IncidentRepository;

import java.util.List;
import java.util.concurrent.Callable;

public final class BatchCallable implements Callable {
    public final int kind;

    public final IncidentRepository target;
    public final List items;

    public BatchCallable(IncidentRepository target, List items, int kind) {
        this.kind = kind;
        this.target = target;
        this.items = items;
    }

    @Override
    public final Object call() {
        // Both branches make the same call, so any kind value gives the same result: items are
        // passed whole to target.applyBatch.
        switch(kind) {
            case 0:
                target.applyBatch(items);
                return Unit.INSTANCE;
            default:
                target.applyBatch(items);
                return Unit.INSTANCE;
        }
    }
}
