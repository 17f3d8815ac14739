package features2

/** An event of the kit's core bus, told apart by its name ("session", "featuresFetched", ...). */
open class ToolManager2(@JvmField val name: String)
