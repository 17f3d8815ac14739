/*
 * Resumption frame for EditProfilePhotoDialog.fetch, holding two saved locals, a label and the
 * last result. invokeSuspend records the result and sets label's sign bit with Integer.MIN_VALUE.
 * It then re-enters the static fetch with the same dialog and this frame.
 */
package com.selritec.ui.fragments;

import coroutine.ContinuationFrame;

import kotlin.coroutines.Continuation;

public final class FetchContinuation extends ContinuationFrame {

    Object L$0;
    Object L$1;
    int label;
    Object result;
    final EditProfilePhotoDialog photoDialog;

    public FetchContinuation(EditProfilePhotoDialog editProfilePhotoDialog, Continuation<? super FetchContinuation> continuation) {
        super((Continuation) continuation);
        this.photoDialog = (EditProfilePhotoDialog) editProfilePhotoDialog;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return EditProfilePhotoDialog.fetch(this.photoDialog, this);
    }
}
