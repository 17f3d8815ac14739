package com.instabug.library.logging

/** The app's own log lines, kept (the latest 500) to go with each bug report. */
object InstabugLog {
    private const val LIMIT = 500
    private val lines = ArrayDeque<String>()

    @JvmStatic
    fun e(message: String?) = add("E", message)

    @Synchronized
    private fun add(level: String, message: String?) {
        if (message == null) return
        if (lines.size == LIMIT) lines.removeFirst()
        lines.addLast(System.currentTimeMillis().toString() + " " + level + " " + message)
    }

    @Synchronized
    @JvmStatic
    fun getLogs(): List<String> = lines.toList()
}
