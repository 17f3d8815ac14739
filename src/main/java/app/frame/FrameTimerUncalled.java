// Holds, verbatim, the roles of the merged class FrameTimer that nothing in the program reaches: a
// handle factory and a result task (FrameTimer implemented app.handles.HandleFactory, whose Handle and
// DelegatingHandle exist nowhere, and threading.ResultTask over app.diagnostics.Diagnostics, which exists
// nowhere). The program builds FrameTimer only as SessionFactory's frame timer (mode 0), which
// FrameTimer.java keeps with its native border-style role. The build never compiles *Uncalled.* files.

import app.diagnostics.Diagnostics;
import app.handles.Handle;
import app.handles.HandleFactory;
import threading.ResultTask;
import app.wrappers.DelegatingHandle;

// public final class FrameTimer implements HandleFactory, ResultTask {
    @Override
    public Handle createHandle() {
        return new DelegatingHandle(this);
    }

    @Override
    public Object run() {
        // Mode 2 returns the found object; every other mode returns only whether one was found.
        switch (this.mode) {
            case 2:
                return Diagnostics.find(this.lastNanos);
            default:
                return Boolean.valueOf(Diagnostics.find(this.lastNanos) != null);
        }
    }

