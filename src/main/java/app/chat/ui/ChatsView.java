/*
 * Marker view type: ChatsFragment implements it, and ChatsPresenter casts its weak target to it.
 */
package app.chat.ui;

import base.BaseView;

public interface ChatsView extends BaseView {
}
