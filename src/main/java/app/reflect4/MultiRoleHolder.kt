/*
 * Stores five untyped values plus a fixed kind code; only kind 3 gives them meaning in toString,
 * printing first, second and third as strings and reading fourth as lists of byte arrays. Every
 * other kind uses the default object string.
 */
package app.reflect4

import android.util.Base64
import java.io.Serializable

/**
 * Shared holder whose five slots keep different collaborators depending on [kind].
 */
class MultiRoleHolder {
  /**
   * Set once by each constructor; the no-argument constructor fixes it at 7.
   */
  @JvmField val kind: Int
  @JvmField var first: Any? = null
  @JvmField var second: Any? = null
  @JvmField var fourth: Any? = null
  @JvmField var third: Any? = null
  @JvmField var fifth: Any? = null

  constructor() {
    kind = 7
  }

  override fun toString(): String {
    when (kind) {
      3 -> {
        val builder = StringBuilder()
        builder.append(
          "FontRequest {mProviderAuthority: ${first as String?}, mProviderPackage: ${second as String?}" +
            ", mQuery: ${third as String?}, mCertificates:"
        )
        // For kind 3, fourth must be a non-null List of lists of ByteArray, or these casts throw.
        val certificates = fourth as List<*>
        for (i in 0 until certificates.size) {
          builder.append(" [")
          val list = certificates[i] as List<*>
          for (j in 0 until list.size) {
            builder.append(" \"")
            builder.append(Base64.encodeToString(list[j] as ByteArray, 0))
            builder.append("\"")
          }
          builder.append(" ]")
        }
        return builder.append("}mCertificatesArray: 0").toString()
      }
      else -> return super.toString()
    }
  }

  /**
   * Takes fifth first and requires first to be Serializable.
   */
  constructor(fifth: Any?, first: Serializable?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
    this.kind = kind
    this.fifth = fifth
    this.first = first
    this.second = second
    this.third = third
    this.fourth = fourth
  }

  constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
    this.fourth = fourth
    this.fifth = fifth
  }
}
