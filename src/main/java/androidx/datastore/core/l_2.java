/*
 * Resumption object for m_2.a: invokeSuspend stores the incoming value in result, ORs bit 31 into
 * label, then returns this$0.a(null, this); the constructor passes an untyped Continuation
 * straight to ContinuationImpl.
 */
package androidx.datastore.core;

import continuations.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class l_2 extends ContinuationImpl {
   Object L$0;
   Object L$1;
   Object L$2;
   Object L$3;
   Object L$4;
   int label;
   Object result;
   final m_2 this$0;

   public l_2(m_2 outer, Continuation continuation) {
      super(continuation);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.a(null, this);
   }
}
