/*
 * Resumption object for Q.k: invokeSuspend stores the incoming value in result, ORs bit 31 into
 * label, then calls this$0.k(null, false, this) and returns that call's answer.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class O_2 extends ContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final Q this$0;

   public O_2(Q outer, Continuation<? super O_2> continuation) {
      super((Continuation) continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.k(null, false, this);
   }
}
