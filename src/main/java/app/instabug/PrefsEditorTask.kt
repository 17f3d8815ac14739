package app.instabug

import threading.ResultTask

class PrefsEditorTask(val target: SharedPrefsEditorHolder, val type: Int) : 
    ResultTask { 

  // Type 0 commits the pending edits, any other type clears them
  override fun runForResult(): Any? { 
    return when (type) { 
      // commit writes synchronously and returns whether it succeeded.
      0 -> (target.editor).commit()
      else -> {target.also { (it.editor).clear() }}
    }
  }
}
