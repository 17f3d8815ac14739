/*
 * Creates a new b_2 instance on each invocation, without arguments.
 */
package app.provider2

object CommonsFactory : Function0<com.instabug.commons.b_2> {
    override fun invoke() = com.instabug.commons.b_2()
}
