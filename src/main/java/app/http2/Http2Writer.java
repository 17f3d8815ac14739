/*
 * Writes HTTP/2 frames to a BufferedSink. headers() first encodes each header into the writer's
 * own buffer through hpackWriter. For each header it picks a full index, a name index plus a
 * literal value, or literal name and value, searching the static table and then hpackWriter's
 * dynamic table. It then sends the encoded block as one HEADERS frame and as many CONTINUATION
 * frames as maxFrameSize requires, each preceded by frameHeader's nine-byte header. close() sets
 * closed and closes the sink, and headers() checks closed before doing anything.
 */
package app.http2;

import androidx.privacysandbox.ads.adservices.java.internal.a;

import buffer.Buffer;
import buffer.BufferedSink;
import buffer.ByteString;

import format.Formatter;

import hpack.HpackWriter;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Http2Writer implements Closeable {
   /**
    * Passed to hpackWriter at construction, so the encoder writes into it; headers() then reads
    * its size and sends its bytes out as frames.
    */
   public final Buffer buffer;
   /**
    * Set by close(); once it is true, headers() throws IOException before encoding anything.
    */
   public boolean closed;
   public final BufferedSink sink;
   public final HpackWriter hpackWriter;
   /**
    * Largest payload a single frame may carry; it starts at 16384, and frameHeader rejects any
    * longer length with IllegalArgumentException.
    */
   public int maxFrameSize;

   public Http2Writer(BufferedSink sink) {
      this.sink = sink;
      Buffer buffer = new Buffer();
      this.buffer = buffer;
      this.hpackWriter = new HpackWriter(buffer);
      this.maxFrameSize = 16384;
   }

   public final void frameHeader(int streamId, int length, byte type, byte flags) {
      Logger logger = Http2Util.logger;
      if (logger.isLoggable(Level.FINE)) {
         logger.fine(Http2.frameLog(false, streamId, length, type, flags));
      }

      int maxFrameSize = this.maxFrameSize;
      if (length <= maxFrameSize) {
         // Bit 31 of the stream id is reserved and must be clear, so any negative id is rejected.
         if ((Integer.MIN_VALUE & streamId) == 0) {
            BufferedSink sink = this.sink;
            // 24-bit length, then type, flags and the 31-bit stream id
            sink.writeByte(length >>> 16 & 255);
            sink.writeByte(length >>> 8 & 255);
            sink.writeByte(length & 255);
            sink.writeByte(type & 255);
            sink.writeByte(flags & 255);
            // Together these form the nine-byte header; for example, length 20, type 1, flags 5
            // and stream 3 give 00 00 14 01 05 00 00 00 03.
            sink.writeInt(Integer.MAX_VALUE & streamId);
         } else {
            Locale locale = Locale.US;
            throw new IllegalArgumentException(Formatter.hexMessage(streamId, "reserved bit set: "));
         }
      } else {
         Locale locale = Locale.US;
         throw new IllegalArgumentException(a.f(maxFrameSize, "FRAME_SIZE_ERROR length > ", ": ", length));
      }
   }

   @Override
   public final synchronized void close() {
      this.closed = true;
      this.sink.close();
   }

   public final void headers(boolean outFinished, int streamId, ArrayList headerBlock) throws IOException {
      if (this.closed) {
         throw new IOException("closed");
      }

      HpackWriter hpackWriter = this.hpackWriter;
      int size = headerBlock.size();

      for (int i = 0; i < size; ++i) {
         Header header = (Header) headerBlock.get(i);
         // Names are lowercased before each table lookup and before they are written as literals.
         ByteString name = header.name.toAsciiLowercase();
         Integer staticIndex = (Integer) StaticTable.indexByName.get(name);
         ByteString value = header.value;
         int headerIndex;
         int headerNameIndex;
         if (staticIndex != null) {
            int index = staticIndex;
            // indexByName yields a 0-based position in StaticTable.entries; adding 1 gives the
            // 1-based index that is written out.
            headerIndex = index + 1;
            // Only for indices 2 to 7 is the value compared with this entry and the next one; a
            // name at position 1 (index 2) whose value equals entries[2] becomes a full match of
            // 3.
            if (headerIndex >= 2 && headerIndex <= 7) {
               Header[] entries = StaticTable.entries;
               if (entries[index].value.equals(value)) {
                  headerNameIndex = headerIndex;
               } else if (entries[headerIndex].value.equals(value)) {
                  headerNameIndex = headerIndex;
                  headerIndex = index + 2;
               } else {
                  // Name known but value unmatched: keep the name index and leave the full index
                  // at -1 so the dynamic table is searched.
                  headerNameIndex = headerIndex;
                  headerIndex = -1;
               }
            } else {
               headerNameIndex = headerIndex;
               headerIndex = -1;
            }
         } else {
            headerNameIndex = -1;
            headerIndex = -1;
         }

         if (headerIndex == -1) {
            // Look the header up in the dynamic table.
            for (int j = hpackWriter.headerCount + 1; j < ((Header[]) hpackWriter.dynamicTable).length; ++j) {
               if (((Header[]) hpackWriter.dynamicTable)[j].name.equals(name)) {
                  if (((Header[]) hpackWriter.dynamicTable)[j].value.equals(value)) {
                     // Dynamic slots are numbered after the static table: with headerCount 5, a
                     // match at slot 6 yields entries.length + 1.
                     headerIndex = j - hpackWriter.headerCount + StaticTable.entries.length;
                     break;
                  }

                  // A static name index found earlier wins over a dynamic name-only match, and
                  // among dynamic matches the first one found is kept.
                  if (headerNameIndex == -1) {
                     headerNameIndex = j - hpackWriter.headerCount + StaticTable.entries.length;
                  }
               }
            }
         }

         if (headerIndex != -1) {
            // The arguments 127 and 128 match HPACK's indexed field, a 7-bit prefix with the high
            // bit set.
            hpackWriter.writeInt(headerIndex, 127, 128);
         } else if (headerNameIndex == -1) {
            ((Buffer) hpackWriter.out).writeByte(64);
            hpackWriter.writeByteString(name);
            hpackWriter.writeByteString(value);
            hpackWriter.writeHeader(header);
         } else if (name.startsWith(StaticTable.pseudoPrefix) && !Header.AUTHORITY.equals(name)) {
            // Pseudo-headers other than Header.AUTHORITY get a 4-bit prefix with pattern 0000 and
            // are not passed to writeHeader.
            hpackWriter.writeInt(headerNameIndex, 15, 0);
            hpackWriter.writeByteString(value);
         } else {
            // Indexed name with incremental indexing, a 6-bit prefix with pattern 01, then the
            // value, then writeHeader.
            hpackWriter.writeInt(headerNameIndex, 63, 64);
            hpackWriter.writeByteString(value);
            hpackWriter.writeHeader(header);
         }
      }

      Buffer buffer = this.buffer;
      long byteCount = buffer.size;
      // Size of the encoded block; an empty header list gives 0, which sends one empty HEADERS
      // frame flagged END_HEADERS.
      int length = (int) Math.min(this.maxFrameSize, byteCount);
      long frameBytes = length;
      byte flags;
      // END_HEADERS when the whole block fits in one frame
      if (byteCount == frameBytes) {
         flags = 4;
      } else {
         flags = 0;
      }

      // HEADERS frame, with END_STREAM when the stream is finished
      this.frameHeader(streamId, length, (byte) 1, outFinished ? (byte) (flags | 1) : flags);
      BufferedSink sink = this.sink;
      sink.write(buffer, frameBytes);
      // For example, 40000 bytes with maxFrameSize 16384 give a HEADERS frame of 16384 with no
      // END_HEADERS, then CONTINUATION frames of 16384 and 7232, and only the last of these
      // carries flag 4.
      if (byteCount > frameBytes) {
         long remaining = byteCount - frameBytes;
         // CONTINUATION frames for the rest of the header block
         while (remaining > 0L) {
            int continuationLength = (int) Math.min(this.maxFrameSize, remaining);
            long continuationBytes = continuationLength;
            // remaining is reduced before the header is written, so the final frame sees 0 and
            // gets END_HEADERS.
            remaining -= continuationBytes;
            this.frameHeader(streamId, continuationLength, (byte) 9, remaining == 0L ? (byte) 4 : (byte) 0);
            sink.write(buffer, continuationBytes);
         }
      }
   }
}
