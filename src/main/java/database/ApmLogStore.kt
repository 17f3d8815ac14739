package database

/** The kit's own database, as the terminations cache names it. */
typealias ApmLogStore = app.cursor.SqlDatabase
