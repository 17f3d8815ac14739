// Holds, verbatim, mode 1 of MediaCompletionListener (see MediaCompletionListener.java), which nothing in
// the program builds: it reset the play icons of a SyncHelper, whose resetPlayIcons exists nowhere (the
// merged SyncHelper's playback roles are in app/sync/SyncHelperUncalled.kt). Mode 0 stays.
// The build never compiles *Uncalled.* files.

import app.sync.SyncHelper;

    } else {
      ((SyncHelper) target).resetPlayIcons();
    }
