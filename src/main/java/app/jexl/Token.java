/*
 * Lexer token whose kind and image are set at construction, whose positions are filled in
 * afterwards, and whose next field links tokens into a chain.
 */
package app.jexl;

import java.io.Serializable;

/**
 * Describes the input token stream.
 */

public class Token implements Serializable {


  public      int   kind,
                    endLine,
                    beginLine,
                    beginColumn,
                    endColumn;

  public      String image;

  /**
   * Following token in the chain; null until set.
   */
  public      Token   next;

  /**
   * Always builds a plain Token, never a subclass, with all positions left at 0.
   */
  public static Token newToken (
         final int kind,
         final String image) {
         return new Token (kind,image);
  }
  @Override
  public String toString ( ) {
    return image;
  }

  public Token     (
         final int Ikind,
         final String Iimage
  ) {
          kind             = Ikind;
          image            = Iimage;
  }

  public         Token ( ) {}
}
