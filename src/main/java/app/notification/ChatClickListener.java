/*
 * Handles clicks on the chat notification, and the mode given at construction decides what
 * happens. In mode 0 it closes the presenter. Then, if a notification is held and the REPLIES
 * feature is enabled, it starts an intent built by n2_2 and clears the active flag on
 * ExecutorHolder's instance. Any other mode clears the presenter's pending message, hides the
 * presenter and calls f on the current notification.
 */
package app.notification;

import app.core.dispatch.CallbackAdapter;
import app.core.dispatch.ExecutorHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldebex.pdf.controls.n2_2;

import core.util.CoreUtils;

import notification.ActionCompletedListener;

public final class ChatClickListener implements View.OnClickListener {
  public final NotificationPresenter chat;
  public final int mode;

  public ChatClickListener(NotificationPresenter chat, int mode) {
    this.chat = chat;
    this.mode = mode;
  }

  @Override
  public void onClick(View v) {
    if (mode == 0) {
      NotificationPresenter self = chat;
      self.close();
      ReplyNotice notification = self.currentNotification;
      if (notification != null && CoreUtils.isFeatureEnabled("REPLIES")) {
        Context ctx = CallbackAdapter.getContext();
        ActionCompletedListener helper = (ActionCompletedListener) notification.d;
        Intent intent;
        // Type 1 starts the intent from n2_2.a as it is. Other types open the last entry of
        // messages by its id and add FLAG_ACTIVITY_NEW_TASK.
        if (helper.notificationType == 1) {
          if (ctx != null) {
            intent = n2_2.a(ctx);
            ctx.startActivity(intent);
          }
        } else {
          java.util.List l = helper.messages;
          com.instabug.chat.model.b_2 entry = (com.instabug.chat.model.b_2) l.get(l.size() - 1);
          if (ctx != null) {
            intent = n2_2.b(ctx, entry.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
          }
        }
        ExecutorHolder.getInstance().active = false;
      }
    } else {
      NotificationPresenter self = chat;
      self.pendingMessage = null;
      self.hide(true);
      ReplyNotice notification = self.currentNotification;
      if (notification != null) {
        notification.f();
      }
    }
  }
}
