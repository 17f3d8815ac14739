/*
 * Holds the fixed list of migration instances, each pairing a name with the delegate index that
 * picks its behaviour.
 */
package app.migration;

public abstract class MigrationRegistry {

    /**
     * By each class's getVersion switch, the versions in array order are 1, 2, 3, 4, 4, 1, 4.
     */
    public static final Migration[] MIGRATIONS = {
        new SdkMigration("last_contacted_at_migration", 0),
        new CacheFilesMigration("v2_cache_files_migration", 2),
        new SdkMigration("last_contacted_at_to_last_bug_and_last_chat_time_migration", 1),
        new SdkMigration("sdk_backward_migration", 2),
        new SdkMigration("sdk_forward_migration", 3),
        new CacheFilesMigration("user_attributes_migration", 0),
        new CacheFilesMigration("vus_encryption_migration", 1)
    };
}
