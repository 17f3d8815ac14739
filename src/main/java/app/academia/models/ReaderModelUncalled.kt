// Holds, verbatim, the companion member of ReaderModel that nothing reads: a column key built
// without the kind that app.navigation.ColumnKey needs. The build never compiles *Uncalled.* files.

import app.navigation.ColumnKey
        val readerKey = ColumnKey<ReaderModel>()
