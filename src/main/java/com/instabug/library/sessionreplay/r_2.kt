package com.instabug.library.sessionreplay

import app.cursor.SqlDatabase

/** The session replay's capture store on the kit's database; [database] is null while the database can't be opened. */
class r_2(@JvmField val database: SqlDatabase?) : B_2
