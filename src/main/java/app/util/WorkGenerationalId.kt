package app.util

// 'WorkSpec/generation' identifier.
data class WorkGenerationalId(
    val workSpecId: String,
    val generation: Int
)
