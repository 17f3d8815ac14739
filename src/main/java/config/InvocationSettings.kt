package config

/** The kit's invocation settings; [state] is their current value. */
class InvocationSettings private constructor() {
    @JvmField
    var state: Any = InvocationState()

    companion object {
        private val instance = InvocationSettings()

        @JvmStatic
        fun getInstance(): InvocationSettings = instance
    }
}
