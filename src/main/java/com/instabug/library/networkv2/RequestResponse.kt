package com.instabug.library.networkv2

/** One answer of the kit's server: the HTTP status and the body as text. */
class RequestResponse(var responseCode: Int, var responseBody: Any?)
