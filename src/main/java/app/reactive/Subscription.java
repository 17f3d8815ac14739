/*
 * Two operations on a subscription: request a count, or cancel.
 */
package app.reactive;

public interface Subscription {
   void cancel();

   void request(long count);
}
