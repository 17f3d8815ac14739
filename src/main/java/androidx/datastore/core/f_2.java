/*
 * Resumption object for the static h_2.a: invokeSuspend stores the incoming value in result, ORs
 * bit 31 into label, then returns h_2.a(this$0, null, null, this).
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class f_2 extends ContinuationImpl {
   Object L$0;
   Object L$1;
   int label;
   Object result;
   final h_2 this$0;

   public f_2(h_2 outer, Continuation<? super f_2> continuation) {
      super((Continuation) continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return h_2.a(this.this$0, null, null, this);
   }
}
