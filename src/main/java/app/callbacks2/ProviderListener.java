/*
 * Single-method callback that is handed a ProviderResult through onProviderReady.
 */
package app.callbacks2;

public interface ProviderListener {
    void onProviderReady(ProviderResult provider);
}
