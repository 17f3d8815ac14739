/*
 * Parses numeric literal text into a Number and records the Java class chosen, letting a trailing
 * suffix letter pick the type; toString writes the value back with its suffix. parseInteger reads
 * a 0x prefix as hex and any other leading zero as octal. Without a suffix, it tries Integer, then
 * Long, then BigInteger. Results go into the mutable value and type fields, so an instance holds
 * only its last parse.
 */
package app.jexl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class NumberParser
{
    /**
     * Keeps one fraction digit and appends a literal b, e.g. 3.14159 becomes "3.1b". The English
     * locale fixes '.' as the separator.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.0b", new DecimalFormatSymbols(Locale.ENGLISH));
    public Number value;
    public Class type;

    public NumberParser()
    {
        value = null;
        type = null;
    }

    public final void parseInteger(String number)
    {
        Number val = null;
        Class theType = null;
        int radix = 10;
        // "0x1F" switches to radix 16 with the prefix removed; "017", or a bare "0", uses radix 8.
        // Empty text throws here, from charAt.
        if (number.charAt(0) == '0')
        {
            if (number.length() > 1 && (number.charAt(1) == 'x' || number.charAt(1) == 'X'))
            {
                number = number.substring(2);
                radix = 16;
            }
            else
            {
                radix = 8;
            }
        }
        int end = number.length() - 1;
        // The suffix letters h and l are not hex digits, so "0x1FL" parses "1F" in radix 16 as
        // Long 31.
        switch (number.charAt(end))
        {
            case 'h':
            case 'H':
            {
                val = new BigInteger(number.substring(0, end), radix);
                theType = BigInteger.class;
                break;
            }
            case 'l':
            case 'L':
            {
                val = Long.valueOf(number.substring(0, end), radix);
                theType = Long.class;
                break;
            }
            default:
            {
                theType = Integer.class;
                try
                {
                    // Unsuffixed text that overflows int, e.g. "3000000000", is parsed as Long
                    // 3000000000, yet type is still recorded as Integer.
                    val = Integer.valueOf(number, radix);
                }
                catch (NumberFormatException nfe)
                {
                    try
                    {
                        val = Long.valueOf(number, radix);
                    }
                    catch (NumberFormatException nfe2)
                    {
                        // A Long overflow falls through to BigInteger; invalid digits still throw
                        // NumberFormatException from here.
                        val = new BigInteger(number, radix);
                    }
                }
            }
        }
        value = val;
        type = theType;
    }

    public final void parseFloat(final String number)
    {
        Number val = null;
        Class theType = null;
        if ("#NaN".equals(number) || "NaN".equals(number))
        {
            val = Double.NaN;
            theType = Double.class;
        }
        else
        {
            int end = number.length() - 1;
            // A suffix is stripped before parsing, e.g. "1.5f" gives Float 1.5 and "2b" gives
            // BigDecimal 2.
            switch (number.charAt(end))
            {
                case 'b':
                case 'B':
                {
                    val = new BigDecimal(number.substring(0, end));
                    theType = BigDecimal.class;
                    break;
                }
                case 'd':
                case 'D':
                {
                    val = Double.valueOf(number.substring(0, end));
                    theType = Double.class;
                    break;
                }
                case 'f':
                case 'F':
                {
                    val = Float.valueOf(number.substring(0, end));
                    theType = Float.class;
                    break;
                }
                default:
                {
                    theType = Double.class;
                    try
                    {
                        val = Double.valueOf(number);
                    }
                    catch (NumberFormatException nfe)
                    {
                        // Used only when Double.valueOf rejects the text; if BigDecimal rejects it
                        // too, the exception propagates.
                        val = new BigDecimal(number);
                    }
                }
            }
        }
        value = val;
        type = theType;
    }

    @Override
    public final String toString()
    {
        // A parser that has not parsed anything yet prints "NaN".
        if (value == null || type == null)
        {
            return "NaN";
        }
        if (Double.isNaN(value.doubleValue()))
        {
            return "NaN";
        }
        // BigDecimal values go through decimalFormat, so they print with one fraction digit and a
        // b suffix.
        if (BigDecimal.class.equals(type))
        {
            return decimalFormat.format(value);
        }
        // Integer values get no suffix, e.g. Long 5 prints "5l" and Double 2.5 prints "2.5d". The
        // hex or octal form of the input is lost, so "0x1F" prints 31.
        StringBuilder representation = new StringBuilder(value.toString());
        if (Float.class.equals(type))
        {
            representation.append('f');
        }
        else if (Double.class.equals(type))
        {
            representation.append('d');
        }
        else if (BigDecimal.class.equals(type))
        {
            representation.append('b');
        }
        else if (BigInteger.class.equals(type))
        {
            representation.append('h');
        }
        else if (Long.class.equals(type))
        {
            representation.append('l');
        }
        return representation.toString();
    }

}
