package app.instabug

import android.content.SharedPreferences
import app.settings2.SharedPrefsProvider
import app.util.Pair2

object InstabugPrefs { 

  /**
   * lazy runs the provider once and keeps even a null result, so later calls stay null.
   */
  val lazyPrefs: Lazy<SharedPreferences?> = lazy(InstabugPrefsProvider) 

  fun createPreference(o: Any?, key: String): SharedPrefsProvider { 
    return SharedPrefsProvider(2, key, o) 
  }

  fun toPreference(keyValue: Pair2): SharedPrefsProvider { 
    // The pair's first element must be a String; the arguments go to createPreference as value,
    // then key.
    return createPreference(keyValue.second, keyValue.first as String)
  }
  
  fun getPrefs(): SharedPreferences? {
    return lazyPrefs.value
  }
}
