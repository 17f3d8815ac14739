/*
 * Resumption object for the static Q.d: invokeSuspend stores the incoming value in result, ORs bit
 * 31 into label, then calls Q.d(this$0, null, this) and returns that call's answer.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class w_2 extends ContinuationImpl {
   Object L$0;
   Object L$1;
   Object L$2;
   int label;
   Object result;
   final Q this$0;

   public w_2(Q outer, Continuation<? super w_2> continuation) {
      super((Continuation) continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return Q.d(this.this$0, null, this);
   }
}
