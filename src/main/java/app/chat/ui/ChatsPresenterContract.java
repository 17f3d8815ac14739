/*
 * Marker interface that adds nothing to Presenter; ChatsPresenter implements it.
 */
package app.chat.ui;

import ui.Presenter;

public interface ChatsPresenterContract extends Presenter {
}
