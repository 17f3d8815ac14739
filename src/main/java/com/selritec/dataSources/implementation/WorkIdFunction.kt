package com.selritec.dataSources.implementation

import android.util.LongSparseArray

// Applies the work id to its argument in the way selected by _caseId
class WorkIdFunction(val workId: Long, val _caseId: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    return when (_caseId) {
      0 -> {
        val collection = p1 as LongSparseArray<Int>
        // LongSparseArray.get returns null when workId has no entry.
        collection[workId]
      }

      1 -> {
        val item = p1 as String
        // Appends the id as a query parameter, e.g. "/works" becomes "/works?work_id=42".
        item + "?work_id=" + workId
      }

      2 -> {
        val collection = p1 as Set<Long>
        collection.contains(workId)
      }

      else -> {
        val collection = p1 as Set<Long>
        collection.contains(workId)
      }
    }
  }
}
