/*
 * Resumption object for Z_2.b: invokeSuspend stores the incoming value in result, ORs bit 31 into
 * label, then calls this$0.b(this) and returns that call's answer.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class Y_2 extends ContinuationImpl {
   Object L$0;
   Object L$1;
   int label;
   Object result;
   final Z_2 this$0;

   public Y_2(Z_2 outer, Continuation<? super Y_2> continuation) {
      super((Continuation) continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.b(this);
   }
}
