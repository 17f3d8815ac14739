package app.crash3

import android.content.SharedPreferences
import app.settings2.SharedPrefsProvider
import app.util.Pair2

object CrashPrefs { 

  /**
   * lazy runs the provider once and keeps even a null result, so later calls stay null.
   */
  val lazyPrefs: Lazy<SharedPreferences?> = lazy(CrashPrefsProvider) 

  fun getPrefs(): SharedPreferences? { 
    return (lazyPrefs.value as? SharedPreferences)
  }

  fun toPreference(keyValue: Pair2): SharedPrefsProvider { 
    // The pair's first element must be a String, or the cast throws.
    return SharedPrefsProvider(1, keyValue.first as String, keyValue.second) 
  }
}
