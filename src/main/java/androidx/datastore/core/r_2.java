/*
 * Resumption object for s_2.emit: invokeSuspend stores the incoming value in result, ORs bit 31
 * into label, then calls this$0.emit(null, this) and returns that answer.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class r_2 extends ContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final s_2 this$0;

   public r_2(s_2 outer, Continuation continuation) {
      super(continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit(null, this);
   }
}
