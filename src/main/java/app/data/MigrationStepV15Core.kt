package app.data

/**
 * A merged class of the shrunk kit: [type] picks the role. The only role this program builds is
 * type 10, the source that the rating-dialog detector's session data is made from
 * (session2.SessionDetectorFactory); nothing calls a member of it.
 */
class MigrationStepV15Core(@JvmField val type: Int)
