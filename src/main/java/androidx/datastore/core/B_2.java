/*
 * Resumption object for the static Q.f: invokeSuspend saves the incoming value in result, ORs bit
 * 31 into label, then calls Q.f(this$0, false, this) and returns what that call returns.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class B_2 extends ContinuationImpl {
   Object L$0;
   Object L$1;
   boolean Z$0;
   int label;
   Object result;
   final Q this$0;

   public B_2(Q outer, Continuation<? super B_2> continuation) {
      super((Continuation) continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return Q.f(this.this$0, false, this);
   }
}
