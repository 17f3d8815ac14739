package apmstore

/** The kit's own database, as the app flow store names it. */
typealias ApmLogStore = app.cursor.SqlDatabase
