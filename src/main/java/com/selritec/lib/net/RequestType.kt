/*
 * Enumerates two request kinds, API and WWW, with no extra data.
 */
package com.selritec.lib.net

enum class RequestType { API, WWW }
