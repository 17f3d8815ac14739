/*
 * Callback interface for five page events: open, close, dismiss, page change and refresh; an
 * implementer must provide all five.
 */
package app.listener;

public interface PageListener {
   void onClose();

   void onDismiss();

   void onOpen();

   void onPageChange();

   void onRefresh();
}
