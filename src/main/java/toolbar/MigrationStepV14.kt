package toolbar

/**
 * A merged class of the shrunk kit: [kind] picks the role. Session replay's pipeline
 * (norlavo.config.NorlaVoPipelineFactory) is built with kind 17 and keeps it as its migration.
 */
class MigrationStepV14(@JvmField val kind: Int)
