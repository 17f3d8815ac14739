/*
 * Creates a new snapshot a instance on each call, without arguments.
 */
package app.provider2

object SnapshotFactory : Function0<com.instabug.commons.snapshot.a> {
    override fun invoke(): com.instabug.commons.snapshot.a {
        return com.instabug.commons.snapshot.a()
    }
}
