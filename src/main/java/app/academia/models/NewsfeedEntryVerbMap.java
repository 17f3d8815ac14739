/*
 * Static table mapping the ordinals of twelve NewsfeedEntryVerb constants to case numbers 1
 * through 12, in the order listed here, for a switch over that enum. A constant missing at run
 * time only leaves its slot at 0 and does not stop the other entries from being mapped.
 */
package app.academia.models;

import com.selritec.models.NewsfeedEntryVerb;

public abstract class NewsfeedEntryVerbMap {
    public static final int[] $SwitchMap$com$academia$models$NewsfeedEntryVerb;

    static {
        // The array is sized by values(), so any ordinal indexes it safely; e.g. a verb not listed
        // below reads 0 and matches no case.
        int[] map = new int[NewsfeedEntryVerb.values().length];
        try {
            map[NewsfeedEntryVerb.ADDED_WORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.BOOKMARKED_WORK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.RELATED_BACK_CATALOG_READER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.POPULARIZED_WORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.TAGGED_WORK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.CERTIFIED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.RELATED_UPLOAD_READER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.RELATED_UPLOAD_AUTHOR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.ADDED_CV.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.COMMENTED_SESSION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.CREATED_SESSION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewsfeedEntryVerb.JOINED_SESSION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all twelve entries are written, so readers never see a
        // partly filled table through it.
        $SwitchMap$com$academia$models$NewsfeedEntryVerb = map;
    }
}
