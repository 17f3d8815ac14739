// Holds, verbatim, the role of TextMatchFilter that nothing in the app calls: a text-span filter
// (the class also implemented search.SearchListener, which exists nowhere; no text processor in the
// tree hands spans to it). TextMatchFilter.java keeps its token role, which CrashRequestBuilder uses.
// The build never compiles *Uncalled.* files.

import android.text.TextUtils;

import search.SearchListener;
import search.TextSearchListener;

// public final class TextMatchFilter implements TokenProvider, SearchListener {
    @Override
    public final boolean filter(CharSequence charSequence, int start, int end, TextSearchListener textSearchListener) {
        // Returns true when the span differs from text; on a match it updates the listener's flags
        // and returns false, e.g. flags 11 become (11 & 3) | 4 = 7.
        if (!TextUtils.equals(charSequence.subSequence(start, end), this.text)) {
            return true;
        }
        // keep the two low bits and set the match bit
        textSearchListener.flags = (textSearchListener.flags & 3) | 4;
        return false;
    }

    @Override
    public final Object getFilter() {
        return this;
    }

