package convert

/** Turns one value into another (the early crash request factory turns crash JSON into a request). */
interface Converter<From, To> {
    fun run(type: From): To
}
