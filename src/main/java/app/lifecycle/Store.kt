package app.lifecycle

/** The kit's session store, as DefaultRepositoryProvider hands it out. */
interface Store
