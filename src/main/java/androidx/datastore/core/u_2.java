/*
 * Resumption object for the static Q.c: invokeSuspend stores the incoming value in result, ORs bit
 * 31 into label, then calls Q.c(this$0, this) and returns that call's answer.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class u_2 extends ContinuationImpl {
   Object L$0;
   Object L$1;
   int label;
   Object result;
   final Q this$0;

   public u_2(Q outer, Continuation<? super u_2> continuation) {
      super((Continuation) continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return Q.c(this.this$0, this);
   }
}
