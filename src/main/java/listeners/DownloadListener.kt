package listeners

/** Marks a class that takes part in the kit's data upgrades and downloads; it declares nothing itself. */
interface DownloadListener
