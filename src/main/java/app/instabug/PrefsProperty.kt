/*
 * Backs a delegated property with one SharedPreferences key and keeps an in-memory copy, so the
 * store is read at most once per instance. Reads and writes lock the instance. The first
 * resolveValue loads from getPreferences() and later calls return the cache. writeValue updates
 * the cache first and then persists with an asynchronous apply. Only String, Float, Int, Long,
 * Boolean and Set values are handled.
 */
package app.instabug

import android.content.SharedPreferences
import app.util.PropertyValue
import kotlin.reflect.KProperty

abstract class PrefsProperty<T>(val key: String, 
                             val defaultValue: T) : PropertyValue<T> { 
  /**
   * Starts as defaultValue, which the first read returns if no preferences are available.
   */
  @Volatile 
  var cachedValue: Any? = defaultValue 

  // The stored value is read from the preferences only on first access
  @Volatile 
  var valueLoaded: Boolean = true 
  
  abstract fun getPreferences(): SharedPreferences? 

  open fun clear() { 
    // The loaded flag is left unchanged, so the next read returns defaultValue and does not read
    // the store again.
    cachedValue = defaultValue 
    getPreferences()?.edit()?.remove(key)?.apply() 
  }

  override fun resolveValue(property: KProperty<*>, o: Any?): Any? { 
    return synchronized(this) { 
      if (valueLoaded) { 
        valueLoaded = false 
        
        // A null from getPreferences() or readValue falls back to the current cache.
        val value = getPreferences()?.let { 
          readValue(it)
        } ?: cachedValue
                
        // A null read leaves the cache as it was.
        if (value != null) { 
          cachedValue = value 
        }  
        
        value
      } else { 
        cachedValue 
      }
    }
  }

  /**
   * Chosen by the default's runtime type: a default of 0 reads with getInt and 0L with getLong,
   * while a null default reaches the else branch and throws.
   */
  open fun readValue(preferences: SharedPreferences): Any? = when (defaultValue) { 
    is String -> preferences.getString(key, defaultValue)
    is Float -> preferences.getFloat(key, defaultValue)
    is Int -> preferences.getInt(key, defaultValue)
    is Long -> preferences.getLong(key, defaultValue)
    is Boolean -> preferences.getBoolean(key, defaultValue)
    is Set<*> -> preferences.getStringSet(key, defaultValue as MutableSet<String>)
    else -> throw UnsupportedOperationException("can't persist non-primitive type")
  }

  /**
   * Chosen by the written value's type; null or any other type adds nothing, so the stored entry
   * is left unchanged.
   */
  open fun writeToEditor(editor: SharedPreferences.Editor, o: Any?): SharedPreferences.Editor { 
      when (o) { 
        is String -> editor.putString(key, o)
        is Float -> editor.putFloat(key, o)
        is Int -> editor.putInt(key, o)
        is Long -> editor.putLong(key, o)
        is Boolean -> editor.putBoolean(key, o)
        is Set<*> -> editor.putStringSet(key, o as MutableSet<String>)
      }
      return editor
  }

  override fun writeValue(property: KProperty<*>, d: Any?) { 
    synchronized(this) { 
      // Marking the value loaded keeps a later first read from replacing the written value with
      // the stored one.
      valueLoaded = false 
      cachedValue = d    
    } 
    
    // Persisting happens outside the lock, after the cache is already updated.
    getPreferences()?.edit()?.let { 
      writeToEditor(it, d) 
    }?.apply() 
  }
}
