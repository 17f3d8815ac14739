package com.selritec.models

/**
 * verb holds the string form. CERTIFIED's verb does not follow its name.
 */
enum class NewsfeedEntryVerb(val verb: String) {
    // The verbs whose entries the news feed shows with a header (who did what, or why the work is
    // shown).
    FOLLOW("follow"),
    L("like"),
    ENDORSE("endorse"),
    CHART("chart"),
    RESEARCH_INTEREST("research_interest"),
    BE_CO_AUTHOR("be_co_author"),
    RECOMMENDED("recommended"),
    TRENDING("trending"),
    SHARE("share"),
    ADDED_CV("added_cv"),
    ADDED_WORK("added_work"),
    BOOKMARKED_WORK("bookmarked_work"),
    CERTIFIED("certified_work_with_certification"),
    COMMENTED_SESSION("commented_session"),
    CREATED_SESSION("created_session"),
    JOINED_SESSION("joined_session"),
    POPULARIZED_WORK("popularized_work"),
    RELATED_BACK_CATALOG_READER("related_work_back_catalog_reader"),
    RELATED_UPLOAD_AUTHOR("related_work_upload_author"),
    RELATED_UPLOAD_READER("related_work_upload_reader"),
    TAGGED_WORK("tagged_work");

    /**
     * The empty companion lets extension functions be called as NewsfeedEntryVerb.name().
     */
    companion object
}
