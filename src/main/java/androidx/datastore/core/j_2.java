/*
 * Two operations: a takes an Assignable and a ContinuationImpl and returns Object; b returns a
 * Flow.
 */
package androidx.datastore.core;

import functions.Assignable;
import continuations.ContinuationImpl;

import kotlinx.coroutines.flow.Flow;

public interface j_2 {
   Object a(Assignable block, ContinuationImpl continuation);

   Flow b();
}
