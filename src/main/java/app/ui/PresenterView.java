package app.ui;

import base.BaseView;

/** A screen that a presenter of the kit's chats drives (the chats activity). */
public interface PresenterView extends BaseView {
}
