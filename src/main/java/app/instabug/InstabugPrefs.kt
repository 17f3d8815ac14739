/*
 * Counterpart of CrashPrefs for the "instabug" preferences: lazyPrefs opens them once, caching
 * even a null, and entries are SharedPrefsProvider instances built with 2.
 */
package app.instabug

import android.content.SharedPreferences
import app.settings2.SharedPrefsProvider

object InstabugPrefs { 

  val lazyPrefs: Lazy<SharedPreferences?> = lazy(InstabugPrefsProvider) 

  fun <T> createPreference(o: T, key: String): SharedPrefsProvider<T> { 
    return SharedPrefsProvider(2, key, o) 
  }

  fun <T> toPreference(keyValue: Pair<*, T>): SharedPrefsProvider<T> { 
    // The pair's first element must be a String or the cast throws.
    return createPreference(keyValue.second, keyValue.first as String)
  }
  
  @JvmStatic
  fun getPrefs(): SharedPreferences? {
    return lazyPrefs.value
  }
}
