/*
 * A list item value that pairs a resource id with a zero-argument callback, with equals, hashCode
 * and toString all built from those two fields.
 */
package com.selritec.ui.lib;

public final class ButtonItem extends ListItem {

    public final kotlin.jvm.functions.Function0 callback;
    public final int resId;

    public ButtonItem(final int resId, final kotlin.jvm.functions.Function0 callback) {
        this.resId = resId;
        this.callback = callback;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ButtonItem)) {
            return false;
        }
        final ButtonItem item = (ButtonItem) o;
        // callback is dereferenced, so it must be non-null; two items match only if their ids are
        // equal and their callbacks are equal.
        return this.resId == item.resId && this.callback.equals(item.callback);
    }

    @Override
    public final int hashCode() {
        // For example, resId 2 and a callback hash of 5 give 2*31 + 5 = 67; equal items always
        // produce equal hashes because both fields take part in equals.
        return this.callback.hashCode() + this.resId * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Button(resId=");
        sb.append(this.resId);
        sb.append(", callback=");
        sb.append(this.callback);
        sb.append(')');
        return sb.toString();
    }
}
