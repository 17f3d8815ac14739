/*
 * Callback that receives menu close events and submenu-open requests, returning a boolean for the
 * latter.
 */
package app.popup;

public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menuBuilder, boolean z);

    boolean onOpenSubMenu(MenuBuilder menuBuilder);
}
