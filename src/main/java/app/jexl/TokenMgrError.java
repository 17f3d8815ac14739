/*
 * Unchecked error for a lexing failure that records where it happened and what had been read,
 * building its message from those values only when getMessage is called.
 */
package app.jexl;

import core.util.CoreUtils;

public class TokenMgrError extends Error implements ErrorPosition {

   private boolean     eofSeen;

   private int         lexState,
                       line,
                       column,
                       errorCode;

   /**
    * Text read before the failure; it is escaped with CoreUtils.escapeJsonString in the message
    * and returned raw by getErrorAfter.
    */
   private String      errorAdfter;

   private char        curChar;

   @Override
   public        int   getLine         ( )         { return line;      }
   @Override
   public        int   getColumn       ( )         { return column;    }
   public        String      getErrorAfter     ( )         { return errorAdfter;  }

   /**
    * The message reads "Lexical error at line L, column C.  Encountered: ", then either "<EOF> "
    * or a part a helper call builds from the escaped and raw current character, then "after : "
    * and the escaped preceding text.
    */
   @Override
   public String getMessage ( ) {

      return  "Lexical error at line "  + line              + ", column "
         +  column                   + ".  Encountered: " + ( eofSeen ? "<EOF> "
         : androidx.privacysandbox.ads.adservices.java.internal.a.o(new StringBuilder()
               .append(CoreUtils.escapeJsonString(String.valueOf(curChar))).append(" ("), curChar, "), ") )
         + "after : " + CoreUtils.escapeJsonString(errorAdfter);
   }

   /**
    * Only copies its arguments; nothing is formatted until getMessage runs.
    */
   public TokenMgrError (
         final boolean   hittedEOF,
         final int       state,
         final int       Iline,
         final int       Icolumn,
         final String errorAfterValue,
         final char Icur,
         final int reason
   ) {
      eofSeen = hittedEOF;
      lexState= state;
      line  = Iline;
      column= Icolumn;
      errorAdfter = errorAfterValue;
      curChar = Icur;
      errorCode = reason;
   }
}
