/*
 * Resumption object for o_2.a: invokeSuspend stores the incoming value in result, ORs bit 31 into
 * label, then calls this$0.a(this) and returns that call's answer.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class k extends ContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final o_2 this$0;

   public k(o_2 outer, Continuation<? super k> continuation) {
      super((Continuation) continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.a(this);
   }
}
