/*
 * Holds the paused state of NotificationRemoteMediator.load between suspensions. label records
 * where load stopped and result receives the value it resumes with. When the awaited work
 * completes, invokeSuspend stores that value and calls load again with this object, passing null
 * for the original arguments.
 */
package com.selritec.dataSources.notifications;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NotificationsSuspendContinuation extends ContinuationImpl {
    int label;
    Object result;
    final NotificationRemoteMediator mediator;

    public NotificationsSuspendContinuation(NotificationRemoteMediator notificationRemoteMediator, Continuation<? super NotificationsSuspendContinuation> continuation) {
        super((Continuation) continuation);
        this.mediator = notificationRemoteMediator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.mediator.load(null, null, this);
    }
}
