package com.selritec.ui.adapters

/**
 * One row of the topics autocomplete list: a suggested research interest ([SuggestModelItem]), or
 * a plain FeedItem, the row that says nothing matched.
 */
open class FeedItem
