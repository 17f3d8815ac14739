package apmtime

/** The APM module's clock, handed to the app flow end-reason handler. */
class Clock
