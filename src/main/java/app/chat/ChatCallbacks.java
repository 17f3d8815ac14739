/*
 * Marker view type for the chat screen; the presenter casts it to ChatActivity.
 */
package app.chat;

import base.BaseView;

public interface ChatCallbacks extends BaseView {
}
