/*
 * Callback whose single method receives a MenuBuilder.
 */
package app.popup;

public interface MenuBuilderCallback {
    void onMenuChanged(MenuBuilder menuBuilder);
}
