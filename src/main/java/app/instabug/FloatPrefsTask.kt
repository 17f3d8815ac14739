package app.instabug

import threading.ResultTask

class FloatPrefsTask(val owner: Any?, 
                     val key: String?, 
                     val value: Float, 
                     val type: Int) : ResultTask { 

  // Type 0 writes through the editor holder, any other type reads from the preferences
  override fun runForResult(): Any? { 
    return when (type) { 
      // The value is only staged; in the read branch it is the default.
      0 -> { (owner as SharedPrefsEditorHolder).also { it.editor.putFloat(key, value) }}
      else -> (owner as SharedPrefs).preferences.getFloat(key, value) 
    }
  }
}
