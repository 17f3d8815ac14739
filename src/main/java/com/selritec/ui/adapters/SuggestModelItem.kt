/*
 * Feed entry wrapping one ResearchInterestModel as a topic autocomplete suggestion.
 */
package com.selritec.ui.adapters

import app.academia.models.ResearchInterestModel

class SuggestModelItem(
    val riModel: ResearchInterestModel
): FeedItem()
