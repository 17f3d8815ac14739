/*
 * Maps integer codes to download types; fromInt returns null for unknown codes.
 */
package com.selritec.dataSources

enum class DownloadType(val code: Int) {
  VIEW(1),
  LIBRARY(2);

  companion object {
    private val map = values().associateBy { it.code }
    internal fun fromInt(type: Int) = map[type]
  }
}
