package app.loading

/** What a loader of the kit's config reads from (app.background.ConfigEmitter is built on one). */
interface Loader
