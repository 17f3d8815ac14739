/*
 * Four callbacks, one each for a subscription, an item, an error and completion.
 */
package app.reactive;

public interface Subscriber {
   void onComplete();

   void onError(Throwable throwable);

   void onNext(Object item);

   void onSubscribe(Subscription subscription);
}
