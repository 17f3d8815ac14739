package Cf

/** Text of numbers as the kit's keys write them. */
object s_2 {
    /** The serial as an unsigned decimal number. */
    @JvmStatic
    fun a(serial: Int): String = Integer.toUnsignedString(serial)
}
