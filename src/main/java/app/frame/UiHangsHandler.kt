package app.frame

/** What a session's APM parts hold as its UI-hangs tracker (FrameMetricsCollector). */
interface UiHangsHandler
