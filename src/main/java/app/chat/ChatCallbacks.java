package app.chat;

import app.ui.PresenterView;

/**
 * The presenter casts implementations to ChatActivity, so any other implementer fails there.
 */
public interface ChatCallbacks extends PresenterView {
}
