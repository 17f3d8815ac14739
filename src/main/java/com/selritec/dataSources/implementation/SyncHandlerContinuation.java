/*
 * Holds the paused state of LibraryEntryStore.syncBookmarks: a step label, one saved reference and
 * the value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class SyncHandlerContinuation extends Ff.c_2 {
    Object L$0;
    int label;
    Object result;
    final LibraryEntryStore this$0;

    public SyncHandlerContinuation(LibraryEntryStore libraryEntryStore, Continuation<? super SyncHandlerContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = libraryEntryStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resume, and syncBookmarks is entered again with null and
        // this object, which holds the saved step.
        this.label |= Integer.MIN_VALUE;
        return LibraryEntryStore.syncBookmarks(this.this$0, null, this);
    }
}
