package actions

/**
 * What is left to do after an early crash upload that went nowhere (kind 18: the request was not
 * built or not taken): nothing; the crash stays cached for the next try.
 */
class SimpleTask(val kind: Int) : Runnable {
    override fun run() = Unit
}
