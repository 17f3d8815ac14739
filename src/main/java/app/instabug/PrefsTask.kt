/*
 * Runs one boolean preference operation as a ResultTask, where owner is an editor holder or
 * preferences and arg is the key. As a Task continuation it passes the previous task through,
 * unless the platform is at least Android O and the task's result equals 402. In that case it
 * sends arg as an Intent through LocalBroadcaster, with owner as the Context.
 */
package app.instabug

import android.content.Context
import android.content.Intent
import androidx.privacysandbox.ads.adservices.measurement.g_2
import app.sync.LocalBroadcaster
import com.selritec.ui.fragments.GenericCallbacks
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import threading.ResultTask

class PrefsTask(val owner: Any?, 
                val type: Int, 
                val arg: Any?, 
                val flag: Boolean) : 
    ResultTask, Continuation<Any?, Any?> { 

  // Type 0 writes through the editor holder, any other type reads from the preferences
  override fun runForResult(): Any? { 
    return when (type) { 
      // Type 0 returns the editor holder itself, not the written value.
      0 -> { (owner as SharedPrefsEditorHolder).also { it.editor.putBoolean(arg as String?, flag) } }
      else -> (owner as SharedPrefs).preferences.getBoolean(arg as String?, flag) 
    }
  }
  
  override fun then(task: Task<Any?>): Any? { 
    return if (PlatformVersion.isAtLeastO() && 
        (task.result as Int) == 402) { 
      LocalBroadcaster.sendBroadcast(owner as Context, arg as Intent, flag)
          .continueWith(g_2(0), GenericCallbacks(23)) 
    } else {
      task 
    }
  }
}
