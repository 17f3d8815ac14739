/*
 * Helpers for reading HTTP/2 frames: the client connection preface, a check that removes the
 * pad-length byte and padding from a frame length, a reader for 24-bit big-endian values, and a
 * formatter that raises IOException unchecked.
 */
package app.http2;

import buffer.BufferedSource;
import buffer.ByteString;

import java.io.IOException;
import java.util.Locale;
import java.util.logging.Logger;

public final class Http2Util {
   public static final ByteString CONNECTION_PREFACE = ByteString.encodeUtf8("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n");
   public static final Logger logger = Logger.getLogger(Http2.class.getName());

   public static int lengthWithoutPadding(int length, byte flags, short padding) {
      // PADDED flag: one byte holds the pad length
      if ((flags & 8) != 0) {
         // For example, length 10 with flags 8 and padding 3 leaves 9, so the method returns 6; a
         // padding of 10 would exceed 9 and throw.
         length = length - 1;
      }

      if (padding <= length) {
         return (short) (length - padding);
      } else {
         throwIoException("PROTOCOL_ERROR padding %s > remaining length %s", padding, length);
         // throwIoException always throws, so this line is never reached; it lets the method end
         // without a return value.
         throw null;
      }
   }

   public static int readMedium(BufferedSource source) {
      // Masking each byte with 255 stops sign extension; the bytes 0x00 0x40 0x00 give 16384.
      return (source.readByte() & 255) << 16 | (source.readByte() & 255) << 8 | source.readByte() & 255;
   }

   public static void throwIoException(String format, Object... args) {
      throw Http2Util.<RuntimeException>sneakyThrow(new IOException(String.format(Locale.US, format, args)));
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
