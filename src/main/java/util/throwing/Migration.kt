package util.throwing

/** A database upgrade step (the same steps the migrator runs). */
interface Migration : schema.MigrationStep
