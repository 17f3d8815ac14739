/*
 * Builds the chats team title by inserting the app label into the notification title string
 * resource, using an empty string when no context is available. It then returns the result of
 * r2_2.k on that text with the CHATS_TEAM_STRING_NAME key.
 */
package app.text2;

import android.content.Context;

import app.core.dispatch.CallbackAdapter;
import app.util.AppNameResolver;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.R;
import com.soldebex.pdf.controls.r2_2;

public abstract class NotificationTextHelper {
    public static String getChatsTeamTitle() {
        Context context = CallbackAdapter.getContext();
        String str = "";
        if (context != null) {
            str = String.format(context.getString(R.string.instabug_str_notification_title), new AppNameResolver(context).getAppLabel());
        }
        return r2_2.k(InstabugCustomTextPlaceHolder.Key.CHATS_TEAM_STRING_NAME, str);
    }
}
