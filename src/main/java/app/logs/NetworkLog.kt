/*
 * A value record of one network call: its URL, which may be null, its duration and its status
 * code.
 */
package app.logs

data class NetworkLog(val url: String?, val duration: Long, val statusCode: Int) {
}
