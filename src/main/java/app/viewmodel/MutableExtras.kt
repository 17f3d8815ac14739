/*
 * Copies every entry of the given extras into its own map at construction, and get reads from that
 * map, returning null for absent keys.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    override operator fun <T> get(key: CreationExtras.Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return this.map[key] as T?
    }
}
