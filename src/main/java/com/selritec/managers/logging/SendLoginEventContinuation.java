/*
 * Holds the paused state of LoginEventActor.sendLoginEvent in two Object slots, an int label and
 * the last result. invokeSuspend stores the result and sets the label's sign bit. It then calls
 * sendLoginEvent on the stored actor with null and itself, returning that call's value.
 */
package com.selritec.managers.logging;

public final class SendLoginEventContinuation extends Ff.c_2 {

    Object savedState0;

    Object savedState1;

    int label;

    final LoginEventActor loginEventActor;

    Object result;

    public SendLoginEventContinuation(LoginEventActor loginEventActor, kotlin.coroutines.Continuation<? super SendLoginEventContinuation> continuation) {
        super(continuation);
        this.loginEventActor = loginEventActor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.loginEventActor.sendLoginEvent(null, this);
    }
}
