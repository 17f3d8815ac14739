package metadata

/** Guards the APM session metadata rows (span counters) against concurrent writers. */
class MetaDataHolder {
    @JvmField
    val lock = Any()
}
