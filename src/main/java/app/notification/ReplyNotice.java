package app.notification;

import android.content.Context;

import app.core.dispatch.CallbackAdapter;

import notification.ActionCompletedListener;

/** The chat notification (d) whose replies the in-app notice tells of; f() is the user's dismissal. */
public final class ReplyNotice {
    public final ActionCompletedListener d;

    public ReplyNotice(ActionCompletedListener d) {
        this.d = d;
    }

    /** The user dismissed the notice: the replies it told of count as seen. */
    public void f() {
        Context context = CallbackAdapter.getContext();
        if (context != null) {
            d.dismissChatsNotifications(context);
        }
    }
}
