/*
 * Holds the lazily opened "instabug_crash" preferences and turns key/default pairs into
 * SharedPrefsProvider entries built with 1.
 */
package app.crash3

import android.content.SharedPreferences
import app.settings2.SharedPrefsProvider

object CrashPrefs { 

  /**
   * A null result is cached too, so a missing context at first access keeps this null.
   */
  val lazyPrefs: Lazy<SharedPreferences?> = lazy(CrashPrefsProvider) 

  @JvmStatic
  fun getPrefs(): SharedPreferences? { 
    return (lazyPrefs.value as? SharedPreferences)
  }

  fun <T> toPreference(keyValue: Pair<*, T>): SharedPrefsProvider<T> { 
    return SharedPrefsProvider(1, keyValue.first as String, keyValue.second) 
  }
}
