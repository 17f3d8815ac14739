package events

import features2.ToolManager2

/** The network state events of the core bus: [activated], the network became reachable. */
class NetworkStateEvent private constructor(name: String) : ToolManager2(name) {
    companion object {
        @JvmField
        val activated = NetworkStateEvent("networkActivated")
    }
}
