/*
 * Mode 0 shows the presenter's pending message and current notification when these and m_2.i.c()
 * are all non-null, wrapping the result of m_2.i.c() in a weak reference. Other modes post a new
 * mode 0 task through ThreadExecutor, but only if MessageCounter.count() is positive and r2_2.g()
 * returns true.
 */
package app.notification;

import com.instabug.library.tracking.m_2;
import com.soldebex.pdf.controls.r2_2;

import messages.MessageCounter;

import app.executor.ThreadExecutor;

import java.lang.ref.WeakReference;

public final class SessionTrackingTask implements Runnable {
  public final NotificationPresenter chat;
  public final int mode;

  public SessionTrackingTask(NotificationPresenter chat, int mode) {
    this.chat = chat;
    this.mode = mode;
  }

  @Override
  public void run() {
    if (mode == 0) {
      if (chat.pendingMessage != null && chat.currentNotification != null && m_2.i.c() != null) {
        chat.show(new WeakReference<>(m_2.i.c()), chat.pendingMessage, chat.currentNotification);
      }
    } else {
      NotificationPresenter p = chat;
      if (MessageCounter.count() > 0 && r2_2.g()) {
        ThreadExecutor.execute(new SessionTrackingTask(p, 0));
      }
    }
  }
}
