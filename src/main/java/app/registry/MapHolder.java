/*
 * Wraps one empty HashMap; both branches create the same map, so the mode argument changes
 * nothing.
 */
package app.registry;

import java.util.HashMap;

public final class MapHolder {
    public final HashMap cache;

    public MapHolder(int mode) {
        switch (mode) {
            case 1:
                cache = new HashMap<>();
                break;
            default:
                cache = new HashMap<>();
                break;
        }
    }
}
