package apmsqlite

/** The open database of the APM stores: the kit's own database, as the app flow store names it. */
typealias DatabaseHelper = util.throwing.DatabaseWrapper
