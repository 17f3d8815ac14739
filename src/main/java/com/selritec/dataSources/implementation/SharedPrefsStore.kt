package com.selritec.dataSources.implementation

import android.content.Context
import android.content.SharedPreferences
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.AppPrefFile
import com.selritec.dataSources.PrefScope
import app.debug.Assertions

// Hands out the SharedPreferences of the registered app pref files
class SharedPrefsStore(val context: Context) : AppContext {

  /**
   * Both lists are built once from AppPrefFile.all when the companion is first used.
   */
  companion object {
    // The pref files scoped to the user or the session
    val userAndSessionPrefs = AppPrefFile.all.filter { it.scope === PrefScope.USER || it.scope === PrefScope.SESSION }
    val sessionPrefs = AppPrefFile.all.filter { it.scope === PrefScope.SESSION }
  }

  override fun getPrefs(prefsFile: AppPrefFile): SharedPreferences {
    // A file missing from AppPrefFile.all would also be missing from the user and session lists
    // above.
    Assertions.assertCondition("register your prefs file in AppPrefFile.all", AppPrefFile.all.contains(prefsFile))
    return context.getSharedPreferences(prefsFile.fileName, Context.MODE_PRIVATE)
  }
}
