package app.instabug

import threading.ResultTask

class PrefsTaskFactory(val prefsOwner: SharedPrefs, 
                       val type: Int) : ResultTask { 

  // Type 0 opens an editor, any other type returns all stored entries
  override fun runForResult(): Any? { 
    return when (type) { 
      // Each call wraps a new editor; its edits persist only once committed.
      0 -> SharedPrefsEditorHolder((prefsOwner.preferences).edit())
      else -> prefsOwner.preferences.all 
    }
  }
}
