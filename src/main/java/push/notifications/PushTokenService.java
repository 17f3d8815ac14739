/*
 * Starting this service enqueues one TaskRunner, made from the service and the number 9, under a
 * fixed name; start is synchronized.
 */
package push.notifications;

import app.core.dispatch.BaseService;

import app.dispatch2.TaskRunner;

public final class PushTokenService extends BaseService {
   public static PushTokenService instance;

   @Override
   public final synchronized void start() {
      this.enqueue("InstabugPushNotificationTokenService", new TaskRunner(this, 9));
   }
}
