package migration

/** A database upgrade step (the same steps the migrator runs). */
interface MigrationStep : schema.MigrationStep
