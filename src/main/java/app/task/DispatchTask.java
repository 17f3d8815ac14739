/*
 * Runnable that hands the stored RolloutsState to the listener's accept when run. Both switch
 * branches make the same call, so kind does not change what happens.
 */
package app.task;

import app.rollouts.RolloutsState;

import app.config.ConfigTaskListener;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final ConfigTaskListener listener;
    public final RolloutsState state;

    public DispatchTask(ConfigTaskListener ref, RolloutsState cfg, int kind) {
        this.kind = kind;
        this.listener = ref;
        this.state = cfg;
    }

    public final void run() {
        switch (kind) {
            case 0: listener.accept(state); break;
            default: listener.accept(state); break;
        }
    }
}
