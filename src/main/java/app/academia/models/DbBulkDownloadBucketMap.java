/*
 * Static lookup from each DbBulkDownloadBucket constant's ordinal to a case number from 1 to 6,
 * the table a Java switch over that enum reads. Each entry is set in its own try block, so a
 * constant absent at run time is skipped and its slot stays 0, matching no case.
 */
package app.academia.models;

import com.selritec.dataSources.localStore.DbBulkDownloadBucket;

public abstract class DbBulkDownloadBucketMap {
    public static final int[] $SwitchMap$com$academia$dataSources$localStore$DbBulkDownloadBucket;

    static {
        int[] map = new int[DbBulkDownloadBucket.values().length];
        try {
            map[DbBulkDownloadBucket.THE_PAPER_ITSELF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DbBulkDownloadBucket.TOP_RELATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DbBulkDownloadBucket.CITED_BY_THIS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[DbBulkDownloadBucket.CITING_THIS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[DbBulkDownloadBucket.OTHERS_ALSO_READ.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[DbBulkDownloadBucket.SAME_AUTHOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$dataSources$localStore$DbBulkDownloadBucket = map;
    }
}
