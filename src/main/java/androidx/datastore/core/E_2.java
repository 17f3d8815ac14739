/*
 * Resumption object for the static Q.g: invokeSuspend stores the incoming value in result, ORs bit
 * 31 into label, then returns Q.g(this$0, false, this); its package-private I$0, Z$0 and L$ slots
 * are not read here.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class E_2 extends ContinuationImpl {
   int I$0;
   Object L$0;
   Object L$1;
   Object L$2;
   Object L$3;
   boolean Z$0;
   int label;
   Object result;
   final Q this$0;

   public E_2(Q outer, Continuation<? super E_2> continuation) {
      super((Continuation) continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return Q.g(this.this$0, false, this);
   }
}
