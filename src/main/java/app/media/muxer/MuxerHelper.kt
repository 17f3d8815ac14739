/*
 * Static helpers that share no state: precondition checks that throw IllegalArgumentException,
 * IllegalStateException or NullPointerException; 2D geometry on PointF values (rotation, midpoint,
 * distance from a line, a point on a circle, drawing a line on a Canvas); and joining byte chunks
 * taken from a deque into one array. Each call stands alone, but rotatePoint and the four-argument
 * pointOnCircle write into the PointF they are given rather than returning a new one.
 */
package app.media.muxer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Message
import androidx.work.y_2
import java.io.IOException
import java.util.ArrayDeque
import java.util.Arrays

class MuxerHelper {
    companion object {


        /** Rotates [point] in place by [degrees] around ([centerX], [centerY]). */
        @JvmStatic
        fun rotatePoint(centerX: Float, centerY: Float, degrees: Float, point: PointF) {
            // Worked example: center (0,0), point (1,0) and 90 degrees give dx=1, dy=0, so the
            // point becomes roughly (0,1), with float rounding leaving x near but not exactly 0.
            val radians = degrees * 3.141592653589793 / 180.0
            val sin = Math.sin(radians)
            val cos = Math.cos(radians)
            val dx = point.x - centerX
            val dy = point.y - centerY
            // Both lines read the dx and dy captured earlier, so the y update does not see the x
            // value just written.
            point.x = (dx * cos - dy * sin).toFloat() + centerX
            point.y = (dy * cos + dx * sin).toFloat() + centerY
        }






        @JvmStatic
        fun checkArgument(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }



        @JvmStatic
        fun checkNotNull(reference: Any?) {
            // The !! throws NullPointerException for a null reference; a non-null reference passes
            // with no effect.
            reference!!.javaClass
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, message: String?) {
            if (reference == null) {
                // A null message becomes the text "null" through toString, not an exception
                // without a message.
                throw NullPointerException(message.toString())
            }
        }



        @JvmStatic
        fun checkState(message: String?, expression: Boolean) {
            if (!expression) {
                // As in checkNotNull, a null message becomes the text "null".
                throw IllegalStateException(message.toString())
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        /** Concatenates a sequence of chunk byte arrays into a single array. */
        @JvmStatic
        fun concatChunks(bufs: ArrayDeque<ByteArray>, totalLen: Int): ByteArray {
            // An empty deque yields an empty array whatever totalLen is.
            if (bufs.isEmpty()) {
                return ByteArray(0)
            }
            val first = bufs.remove()
            // The first chunk itself is returned, not a copy, so the caller and the chunk share
            // the same array.
            if (first.size == totalLen) {
                return first
            }
            // copyOf pads with zeros up to totalLen. Example: chunks of 3 and 4 bytes with
            // totalLen 6 leave 3 remaining, and 3 bytes of the second chunk go to offset 3. Each
            // chunk used is removed from the deque, and too few bytes make remove() throw
            // NoSuchElementException.
            val result = Arrays.copyOf(first, totalLen)
            var remaining = totalLen - first.size
            while (remaining > 0) {
                val buf = bufs.remove()
                val bytesToCopy = Math.min(remaining, buf.size)
                val resultOffset = totalLen - remaining
                System.arraycopy(buf, 0, result, resultOffset, bytesToCopy)
                remaining -= bytesToCopy
            }
            return result
        }

        @JvmStatic
        fun drawLine(canvas: Canvas, start: PointF, end: PointF, paint: Paint) {
            canvas.drawLine(start.x, start.y, end.x, end.y, paint)
        }

        @JvmStatic
        fun midpoint(first: PointF, second: PointF): PointF {
            val result = PointF()
            result.x = (first.x + second.x) / 2.0f
            result.y = (first.y + second.y) / 2.0f
            return result
        }

        /** Distance of [point] from the line through [lineStart] and [lineEnd]. */
        @JvmStatic
        fun distanceFromLine(lineStart: PointF, lineEnd: PointF, point: PointF): Double {
            val start = doubleArrayOf(lineStart.x.toDouble(), lineStart.y.toDouble())
            val end = doubleArrayOf(lineEnd.x.toDouble(), lineEnd.y.toDouble())
            val target = doubleArrayOf(point.x.toDouble(), point.y.toDouble())
            val endX = end[0]
            val startX = start[0]
            val endY = end[1]
            val startY = start[1]
            val lineVector = doubleArrayOf(endX - startX, endY - startY)
            val pointVector = doubleArrayOf(target[0] - startX, target[1] - startY)
            // The cross product is the area of the parallelogram, and dividing it by the base
            // length gives the height. Example: line (0,0)-(2,0) and point (1,3) give a cross of 6
            // and a length of 2, so the distance is 3. Identical endpoints give 0/0, which is NaN.
            val cross = lineVector[0] * pointVector[1] - lineVector[1] * pointVector[0]
            val dx = startX - endX
            val dy = startY - endY
            return Math.abs(cross / Math.sqrt(dy * dy + dx * dx))
        }

        @JvmStatic
        fun pointOnCircle(radius: Float, degrees: Float, center: PointF): PointF {
            val result = PointF()
            // Delegates to the overload that writes into a fresh PointF.
            pointOnCircle(radius, degrees, center, result)
            return result
        }

        /** Stores in [out] the point at [radius] and angle [degrees] from [center]. */
        @JvmStatic
        fun pointOnCircle(radius: Float, degrees: Float, center: PointF, out: PointF) {
            val distance = radius.toDouble()
            val radians = degrees * 3.141592653589793 / 180.0
            // Zero degrees points along +x. Example: radius 10, 90 degrees and center (5,5) give
            // roughly (5,15).
            out.x = (Math.cos(radians) * distance).toFloat() + center.x
            out.y = (Math.sin(radians) * distance).toFloat() + center.y
        }
    }
}
