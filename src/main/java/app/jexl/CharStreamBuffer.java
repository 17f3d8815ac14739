/*
 * Buffers characters from a StringReader in a ring of chars, with parallel arrays holding the line
 * and column of each slot. This lets a lexer read ahead, step back with backup and later cut out
 * token text. readChar either replays backed-up slots or refills from the reader, and grows the
 * ring by 2048 slots when a fill would otherwise overwrite the current token. tokenBegin, bufpos,
 * inBuf, maxNextCharInd and available are shared by every method and must stay consistent with
 * each other. getImage and getSuffix read the slots between tokenBegin and bufpos.
 */
package app.jexl;

import java.io.IOException;
import java.io.StringReader;

public final class CharStreamBuffer {

   public char [] buffer;
   /**
    * End of the filled region; slots from here up to available are free for the next reader fill.
    */
   public int      maxNextCharInd;

   public int []   bufcolumn;
   public int []   bufline;

   /**
    * Slot of the character last returned by readChar; it wraps to 0 at bufsize.
    */
   public int      bufpos;
   /**
    * Count of characters stepped back by backup that readChar hands out again before reading new
    * input.
    */
   public int      inBuf;

   public boolean  prevCharIsCR;
   public boolean  prevCharIsLF;

   /**
    * bufsize is the ring length and available the limit for the next fill. column and line give
    * the position of the last fresh character. tokenBegin is the first slot of the current token,
    * and readChar treats a negative value as no token to keep.
    */
   public int      bufsize,
                   available,
                   column,
                   line,
                   tokenBegin;
   public StringReader inputReader;

   /**
    * Moves bufpos back by amount, wrapping past slot 0 to the ring's end, and raises inBuf so
    * readChar re-delivers those characters with their stored line and column.
    */
   public final void backup (      final int amount       ) {
      inBuf += amount;
      if ((bufpos -= amount) < 0)
         bufpos += bufsize;
   }

   /**
    * Grows all three arrays by 2048 and moves the current token to slot 0. With wrapAroundFlag the
    * token runs to the ring's end and continues from slot 0. For example, bufsize 4096, tokenBegin
    * 4000 and bufpos 50 copy 96 slots, then 50 slots after them, leaving bufpos at 146. The try
    * turns any copy failure into an Error.
    */
   public final void expandBuff (      final boolean wrapAroundFlag       ) {
      final char[]   newbuffer = new char[  bufsize + 2048];
      final int []   newbufline= new int [  bufsize + 2048];
      final int []   newbufcolumn
                               = new int [  bufsize + 2048];
      try {
         if (wrapAroundFlag) {
            System.arraycopy(buffer,   tokenBegin, newbuffer,                  0, bufsize - tokenBegin);
            System.arraycopy(buffer,             0, newbuffer,  bufsize - tokenBegin,      bufpos);
            buffer  = newbuffer;
            System.arraycopy(bufline,  tokenBegin, newbufline,                 0, bufsize - tokenBegin);
            System.arraycopy(bufline,            0, newbufline, bufsize - tokenBegin,      bufpos);
            bufline = newbufline;
            System.arraycopy(bufcolumn,tokenBegin, newbufcolumn,               0, bufsize - tokenBegin);
            System.arraycopy(bufcolumn,          0, newbufcolumn,  bufsize-tokenBegin,     bufpos);
            bufcolumn      = newbufcolumn;
            maxNextCharInd = (bufpos  += (bufsize - tokenBegin));
         } else {
            System.arraycopy(buffer,   tokenBegin, newbuffer,                  0, bufsize - tokenBegin);
            buffer  = newbuffer;
            System.arraycopy(bufline,  tokenBegin, newbufline,                 0, bufsize - tokenBegin);
            bufline = newbufline;
            System.arraycopy(bufcolumn,tokenBegin, newbufcolumn,               0, bufsize - tokenBegin);
            bufcolumn      = newbufcolumn;
            maxNextCharInd = (bufpos  -= tokenBegin);
         }
      } catch     (final Throwable t) { throw new Error(t.getMessage());
      }
      // After growth the whole new length is open for filling and the token starts at slot 0.
      available = bufsize += 2048;
      tokenBegin  = 0;
   }

   /**
    * Returns the last len characters up to and including bufpos. When they wrap, as with bufsize
    * 10, bufpos 2 and len 5, it copies 2 slots from index 8 and then 3 from index 0.
    */
   public final char [] getSuffix (final int len) {
      final char[] ret = new char[len];
      if ((bufpos + 1) >= len) { System.arraycopy(buffer, bufpos - len + 1, ret, 0, len);
      } else {
         System.arraycopy(buffer, bufsize - (len - bufpos - 1), ret, 0, len - bufpos - 1);
         System.arraycopy(buffer, 0, ret, len - bufpos - 1, bufpos + 1);
      }
      return ret;
   }

   /**
    * Returns the next character; backed-up slots are replayed first and keep the line and column
    * stored when they were first read.
    */
   public final char readChar ( ) throws IOException {
      if (inBuf > 0) {
         --inBuf;
         if(++bufpos == bufsize) bufpos = 0;
         return buffer[bufpos];
      }
      if (++bufpos    >=maxNextCharInd) {
         // The fill reached its limit, so a new window must be chosen that does not overwrite the
         // token at tokenBegin. When available is below bufsize, an earlier fill already wrapped.
         // In that case the code reopens up to bufsize if the token lies before available, grows
         // with wrap when fewer than 2048 slots remain before tokenBegin, and otherwise fills up
         // to tokenBegin.
         if (maxNextCharInd == available) {

            // The ring is filled to its end. It restarts at slot 0 when more than 2048 slots lie
            // before the token, restarts freely when there is no token, and otherwise grows
            // without wrap.
            if    (available     == bufsize) {
               if (tokenBegin     >2048  ) {
                  maxNextCharInd         =bufpos        = 0;
                  available            = tokenBegin;
            } else if (tokenBegin     <0   ) { maxNextCharInd = bufpos       = 0;
            } else                             expandBuff(false);
            } else if (available     >tokenBegin){ available = bufsize;
            } else if ((tokenBegin -
                       available     ) < 2048) { expandBuff(true);
            } else                             available         = tokenBegin;
         }

         // Reads as many chars as fit between maxNextCharInd and available; at end of input it
         // closes the reader and raises IOException.
         try {
            final int i = inputReader.read
               (buffer, maxNextCharInd, available - maxNextCharInd);
            if (i == -1) {
               inputReader.close();   throw new IOException();
            }
            maxNextCharInd += i;
         } catch     (final IOException e) {
            --bufpos;   backup(0);
            if (tokenBegin  == -1) tokenBegin  = bufpos;
            throw      e;
         }
      }
      final char c = buffer[bufpos];
      // Line breaks take effect one character late: a break only sets a flag, and the next
      // character starts the new line at column 1. A CR followed by LF sets the LF flag instead,
      // so the pair counts as one break.
      ++column;
      if   (prevCharIsLF)        { prevCharIsLF  =  false;
                                   column        =  1 ;
                                   line          =  ++line ;
      } else if (prevCharIsCR)   { prevCharIsCR  =  false;
         if (c == '\n') prevCharIsLF  = true;
         else { column=1;  line =  ++line ;}
      }
      switch (c) {
                           // A tab jumps the column to the next multiple of 8: arriving at column
                           // 3, prev is 2 and the column becomes 8.
                           case '\t': int prev=column-1; column=8-prev%8+prev ;
                                      break;
                           case '\n':  prevCharIsLF  =  true;
                                       break;
                           case '\r':  prevCharIsCR  =  true;
                                       break;
                           default  :
      }
      // Records this slot's position so replays and token bounds can look it up later.
      bufline[bufpos] = line;   bufcolumn[bufpos] = column;
      return c;
   }

   /**
    * Returns the text from tokenBegin through bufpos, joining the ring's tail and head when the
    * token wraps.
    */
   public final String getImage ( ) {
      if (bufpos >= tokenBegin)   return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
                                return new String(buffer, tokenBegin, bufsize - tokenBegin)
                                        .concat(  new String(buffer, 0, bufpos + 1));
   }

}
