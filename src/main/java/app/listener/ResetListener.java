/*
 * Callback interface through which implementers receive dismiss and reset events.
 */
package app.listener;

public interface ResetListener {
   void onDismiss();

   void onReset();
}
