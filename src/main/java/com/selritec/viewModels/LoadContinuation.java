/*
 * Resumes the static EditProfileViewModel.updateAlternativeNames, which takes its owner
 * explicitly, by storing the delivered value and calling it again with the owner, null and itself.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;

public final class LoadContinuation extends Ff.c_2 {
    Object savedState;

    int label;
    Object result;
    final EditProfileViewModel owner;

    public LoadContinuation(EditProfileViewModel $this, Continuation<? super LoadContinuation> continuation) {
        super(continuation);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return EditProfileViewModel.updateAlternativeNames(this.owner, null, this);
    }
}
