package com.instabug.early_crash.network;

import android.text.TextUtils;

import network.TokenProvider;
import search.SearchListener;
import search.TextSearchListener;

public final class TextMatchFilter implements TokenProvider, SearchListener {
    public final String text;

    public TextMatchFilter(String str) {
        this.text = str;
    }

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

    @Override
    public final String getToken() {
        return this.text;
    }
}
