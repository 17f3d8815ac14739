/*
 * Reads a system thread dump into one entry per thread, then checks the main thread's cut stack
 * and the JSON built for another thread.
 */
package com.instabug.bganr

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** An ANR trace as the system keeps it, split into threads and read for the report. */
class ThreadDumpReaderTest {
    /**
     * Two threads: main is Blocked with three frames, and Worker is Waiting with one native frame
     * in the group "system".
     */
    private val trace = """
        ----- pid 1234 at 2026-12-15 10:00:00 -----
        Cmd line: com.selritec.academia

        DALVIK THREADS (2):
        "main" prio=5 tid=1 Blocked
          | group="main" sCount=1
          at com.selritec.A.b(A.java:10)
          at com.selritec.C.d(C.java:20)
          at android.os.Looper.loop(Looper.java:1)

        "Worker" daemon prio=4 tid=12 Waiting
          | group="system"
          at java.lang.Object.wait(Native Method)

        ----- end 1234 -----
        """.trimIndent()

    @Test
    fun threadsAreSplitAndTheMainThreadsStackIsCutToTheLimit() {
        // The reader is called as a function with a ThreadBlockCollector, and each block it yields
        // is turned into an entry by ThreadEntryFactory.
        val threads = ThreadDumpReader(trace.byteInputStream(), ThreadBlockCollector())().map(ThreadEntryFactory).toList()
        assertEquals(2, threads.size)
        assertFalse(threads[1].isMainThread())

        // With maxFrames = 2, the first two of main's three frames are kept and the Looper frame
        // is counted as omitted, which gives 1.
        val (stack, omitted) = threads.single { it.isMainThread() }.buildStackTrace(maxFrames = 2)
        assertEquals("\t at com.selritec.A.b(A.java:10)\n\t at com.selritec.C.d(C.java:20)\n", stack)
        assertEquals(1, omitted)

        // Name, id, priority and state come from the thread's header line, and the group name
        // comes from its "| group=" line.
        val worker = threads[1].toThreadJson()
        assertEquals("Worker", worker.getString("threadName"))
        assertEquals(12L, worker.getLong("threadId"))
        assertEquals(4, worker.getInt("threadPriority"))
        assertEquals("Waiting", worker.getString("threadState"))
        assertEquals("system", worker.getJSONObject("threadGroup").getString("name"))
    }
}
