/*
 * Fills in and styles a chat notification view as a Runnable, and which constructor was used
 * decides what it does. Mode 0 first styles the buttons, sender texts and layout background of the
 * presenter's referenced view, using the optional custom font and theme-dependent colors. It then
 * sets localized button labels, the placeholder avatar and the message's sender and body on
 * rootView. Mode 1 only starts an image load for the avatar from the message's scope.
 */
package app.notification;

import Cf.Result;
import Cf.ResultKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.background.ConfigEntry;
import app.welsaria.AssetLoader;
import app.core.dispatch.CallbackAdapter;
import fonts.FontLoader;
import media.DatabaseHelper;
import theme.ThemeSettings;

import com.instabug.bug.R;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.model.AssetEntity;
import com.instabug.library.ui.custom.CircularImageView;
import com.soldebex.pdf.controls.n2_2;
import com.soldebex.pdf.controls.r2_2;

import core.util.CoreUtils;

import java.lang.ref.Reference;

public final class NotificationUpdater implements Runnable {
  public final int mode;
  public final NotificationPresenter presenter;
  public final View rootView;
  public final CircularImageView avatar;

  /**
   * Both constructors take the same four values, and argument order alone selects the mode. This
   * order selects mode 1, which loads the avatar image.
   */
  public NotificationUpdater(NotificationPresenter presenter, ConfigEntry message, CircularImageView avatar, View rootView) {
    this.mode = 1;
    this.presenter = presenter;
    this.message = message;
    this.avatar = avatar;
    this.rootView = rootView;
  }

  /**
   * Placing rootView second selects mode 0, which styles the view and fills its texts.
   */
  public NotificationUpdater(NotificationPresenter presenter, View rootView, CircularImageView avatar, ConfigEntry message) {
    this.mode = 0;
    this.presenter = presenter;
    this.rootView = rootView;
    this.avatar = avatar;
    this.message = message;
  }
  public final ConfigEntry message;

  @Override
  public void run() {
    if (mode == 0) {
      Context context = CallbackAdapter.getContext();
      Reference viewReference = presenter.viewReference;
      View view;
      // A missing or cleared reference skips only the styling block. The label and text updates
      // below still run on rootView.
      if (viewReference != null) {
        view = (View) viewReference.get();
      } else {
        view = null;
      }
      if (view != null) {
        Context viewContext = view.getContext();
        Typeface typeface;
        if (!CoreUtils.isFeatureEnabled("CUSTOM_FONT")) {
          typeface = null;
        } else {
          // Font loading is wrapped in a Result so that a thrown exception becomes a failure. A
          // failure is logged and gives a null typeface, so each view keeps its existing font. A
          // null view context also gives null, but nothing is logged.
          Object result;
          try {
            result = Result.constructor_impl(viewContext != null
                ? FontLoader.getFont(R.font.instabug_custom_font, viewContext) : null);
          } catch (Throwable e) {
            result = Result.constructor_impl(ResultKt.createFailure(e));
          }
          if (Result.exceptionOrNull_impl(result) != null) {
            com.bumptech.glide.d_2.q("IBG-BR",
                "Chats notification view: custom font not overridden");
          }
          typeface = (Typeface) (Result.isFailure_impl(result) ? null : result);
        }
        Button replyButton = (Button) view.findViewById(R.id.replyButton);
        if (replyButton != null) {
          // SettingsHelper.refresh runs before every styling step, and again before each
          // theme-dependent color read.
          SettingsHelper.refresh();
          if (typeface != null) {
            replyButton.setTypeface(typeface);
          }
          replyButton.setBackgroundTintList(ColorStateList.valueOf(ThemeSettings.getInstance().primaryColor));
          replyButton.setTextColor(-1);
        }
        Button dismissButton = (Button) view.findViewById(R.id.dismissButton);
        if (dismissButton != null) {
          SettingsHelper.refresh();
          if (typeface != null) {
            dismissButton.setTypeface(typeface);
          }
          dismissButton.setBackgroundTintList(ColorStateList.valueOf(-1));
          dismissButton.setTextColor(-6579301);
        }
        TextView senderName = (TextView) view.findViewById(R.id.senderNameTextView);
        if (senderName != null) {
          SettingsHelper.refresh();
          if (typeface != null) {
            senderName.setTypeface(typeface);
          }
          SettingsHelper.refresh();
          // The light theme picks the first color constant, and every other theme picks the
          // second.
          senderName.setTextColor(CallbackAdapter.getColorTheme() == InstabugColorTheme.InstabugColorThemeLight
              ? -11908534 : -1);
        }
        TextView senderMessage = (TextView) view.findViewById(R.id.senderMessageTextView);
        if (senderMessage != null) {
          SettingsHelper.refresh();
          if (typeface != null) {
            senderMessage.setTypeface(typeface);
          }
          SettingsHelper.refresh();
          senderMessage.setTextColor(CallbackAdapter.getColorTheme() == InstabugColorTheme.InstabugColorThemeLight
              ? -7697777 : -2631721);
        }
        SettingsHelper.refresh();
        View layout = (RelativeLayout) view.findViewById(R.id.instabug_notification_layout);
        if (layout != null) {
          // This comparison is the reverse of the one used for the text colors, so non-light
          // themes get the first constant.
          layout.setBackgroundColor(CallbackAdapter.getColorTheme() != InstabugColorTheme.InstabugColorThemeLight
              ? -12434878 : -1);
        }
      }
      // These lookups use rootView, which need not be the view taken from the presenter's
      // reference above.
      Button replyButton = (Button) rootView.findViewById(R.id.replyButton);
      Button dismissButton = (Button) rootView.findViewById(R.id.dismissButton);
      // Each label is passed to r2_2.k together with its placeholder key, with the locale-resolved
      // string resource as the second argument. The content description uses the resource string
      // directly.
      String replyText = r2_2.k(InstabugCustomTextPlaceHolder.Key.REPLIES_NOTIFICATION_REPLY_BUTTON,
          n2_2.o(CoreUtils.getLocale(context), R.string.instabug_str_reply, context, null));
      if (replyButton != null) {
        replyButton.setText(replyText);
        replyButton.setContentDescription(n2_2.o(CoreUtils.getLocale(context),
            R.string.ibg_notification_reply_btn_content_description, context, null));
      }
      String dismissText = r2_2.k(InstabugCustomTextPlaceHolder.Key.REPLIES_NOTIFICATION_DISMISS_BUTTON,
          n2_2.o(CoreUtils.getLocale(context), R.string.instabug_str_dismiss, context, null));
      if (dismissButton != null) {
        dismissButton.setText(dismissText);
        dismissButton.setContentDescription(n2_2.o(CoreUtils.getLocale(context),
            R.string.ibg_notification_dismiss_btn_content_description, context, null));
      }
      // The placeholder background is set here. Mode 1 passes this same avatar to its image-load
      // callback.
      avatar.setBackgroundResource(R.drawable.ibg_core_ic_avatar);
      TextView senderName = (TextView) rootView.findViewById(R.id.senderNameTextView);
      TextView senderMessage = (TextView) rootView.findViewById(R.id.senderMessageTextView);
      // A null sender name or body leaves the current text of that view unchanged.
      String name = message.senderName;
      if (name != null && senderName != null) {
        senderName.setText(name);
      }
      String body = message.body;
      if (body != null && senderMessage != null) {
        senderMessage.setText(body);
      }
    } else {
      // With a null scope nothing is loaded. Otherwise the load result goes to a DatabaseHelper
      // built with the presenter, avatar and rootView.
      if (message.scope != null) {
        Context context = CallbackAdapter.getContext();
        AssetLoader.load(context, message.scope, AssetEntity.AssetType.IMAGE,
            new DatabaseHelper(false, presenter, avatar, rootView));
      }
    }
  }
}
