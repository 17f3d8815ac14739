/*
 * Contract for an object that presents a MenuBuilder. It is initialised for a menu, updates its
 * view, expands or collapses item action views, handles close and submenu selection, and saves and
 * restores state as a Parcelable.
 */
package app.popup;

import android.content.Context;
import android.os.Parcelable;

public interface MenuPresenter {
    boolean collapseItemActionView(MenuItemImpl menuItemImpl);

    boolean expandItemActionView(MenuItemImpl menuItemImpl);

    boolean flagActionItems();

    int getId();

    void initForMenu(Context context, MenuBuilder menuBuilder);

    void onCloseMenu(MenuBuilder menuBuilder, boolean z);

    void onRestoreInstanceState(Parcelable parcelable);

    Parcelable onSaveInstanceState();

    boolean onSubMenuSelected(EditProfileFragment editProfileFragment);

    void setCallback(MenuPresenterCallback menuPresenterCallback);

    void updateMenuView(boolean z);
}
