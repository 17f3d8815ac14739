package types

/** The runtime class name of a value, for debug logs; "null" for null. */
fun Any?.typeName(): String = this?.javaClass?.name ?: "null"
