/*
 * Shared type aliases for loosely typed JSON maps and values.
 */
@file:JvmName("AcademiaApiKt")

package com.selritec.network.api

typealias JSONValue = Any?
typealias JSONObject = Map<String, JSONValue?>

typealias ResponseBodyJSON = Map<String, Any?>
