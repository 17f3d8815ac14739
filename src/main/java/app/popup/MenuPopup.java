/*
 * Contract for a popup that can show, dismiss, report whether it is showing and expose its list
 * view.
 */
package app.popup;

import app.popup.PopupListView;

public interface MenuPopup {
    void dismiss();

    PopupListView getListView();

    boolean isShowing();

    void show();
}
