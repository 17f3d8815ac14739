/*
 * Resumption object for Q.i: invokeSuspend saves the incoming value in result, ORs bit 31 into
 * label without touching its low bits, then calls this$0.i(this) and returns that answer.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class A_2 extends ContinuationImpl {
   int I$0;
   Object L$0;
   int label;
   Object result;
   final Q this$0;

   public A_2(Q outer, Continuation<? super A_2> continuation) {
      super((Continuation) continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.i(this);
   }
}
