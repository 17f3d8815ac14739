package misc

import android.app.Activity
import androidx.room.RoomDatabase
import java.io.IOException
import java.io.RandomAccessFile
import java.util.LinkedList
import java.util.zip.ZipException
import org.json.JSONObject

/**
 * Subclasses describe one kind of candidate through isVarArgs and getParameterTypes, and
 * resolveMethod handles the rest.
 */
@Suppress("SpellCheckingInspection")
abstract class InstabugUtils {
  abstract fun isVarArgs(candidate: Any): Boolean

  abstract fun getParameterTypes(candidate: Any): Array<Class<*>>

  companion object {



    /**
     * Compares two [Any] objects, equality depends on arrays 'deep' comparing.
     * Both [first] and [second] can be `null` or reference types.
     */
    @JvmStatic
    fun deepEquals(first: Any?, second: Any?): Boolean {
      if (first === second) return true
      if (first == null || second == null) return false

      // Arrays, primitive ones included, are compared element by element through reflection,
      // recursing into nested arrays. An array never equals a non-array.
      if (first.javaClass.isArray) {
        if (!second.javaClass.isArray) return false
        if (java.lang.reflect.Array.getLength(first) != java.lang.reflect.Array.getLength(second)) return false
        for (index in 0 until java.lang.reflect.Array.getLength(first)) {
          if (!deepEquals(
              java.lang.reflect.Array.get(first, index),
              java.lang.reflect.Array.get(second, index),
            )
          ) return false
        }
        return true
      }
      return first == second
    }


    /**
     * Checks that the [from] index is not greater than the [to] index. If it is, throws an
     * IndexOutOfBoundsException with a message describing the bounds violation.
     */
    @JvmStatic
    fun checkToIndex(from: Int, to: Int) {
      // Equal indexes pass, and only a greater from throws.
      if (from > to) throw IndexOutOfBoundsException("toIndex ($from) is greater than size ($to).")
    }



    /**
     * Maps the indexes 0 to 26 to one-character strings; any other index gives an empty string.
     */
    @JvmStatic
    fun indexToSymbol(index: Int): String = when (index) {
      0x00 -> "P"
      0x01 -> "\u0100"
      0x02 -> "\u0101"
      0x03 -> "\u0102"
      0x04 -> "\u0103"
      0x05 -> "\u0104"
      0x06 -> "\u0105"
      0x07 -> "\u0106"
      0x08 -> "\u0107"
      0x09 -> "\u0108"
      0x0A -> "\u0109"
      0x0B -> "\u010a"
      0x0C -> "\u010b"
      0x0D -> "\u010c"
      0x0E -> "\u010d"
      0x0F -> "\u010e"
      0x10 -> "\u010f"
      0x11 -> "\u0110"
      0x12 -> "\u0111"
      0x13 -> "\u0112"
      0x14 -> "\u0113"
      0x15 -> "\u0114"
      0x16 -> "\u0115"
      0x17 -> "\u0116"
      0x18 -> "\u0117"
      0x19 -> "\u0118"
      0x1A -> "\u0119"
      else -> ""
    }


  }
}
