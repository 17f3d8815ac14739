/*
 * Resumption object for g0_2.c: invokeSuspend stores the incoming value in result, ORs bit 31 into
 * label, then calls this$0.c(null, this) and returns whatever that call returns.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class e0_2 extends ContinuationImpl {
   Object L$0;
   boolean Z$0;
   int label;
   Object result;
   final g0_2 this$0;

   public e0_2(g0_2 outer, Continuation<? super e0_2> continuation) {
      super((Continuation) continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.c(null, this);
   }
}
