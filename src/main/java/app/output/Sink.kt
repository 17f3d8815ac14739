package app.output

/** Where a config emitter (app.background.ConfigEmitter) hands what it loads. */
interface Sink
