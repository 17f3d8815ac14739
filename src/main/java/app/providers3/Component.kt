package app.providers3

/** The kit's session component, as DefaultStoreProvider hands it out. */
interface Component
