package com.selritec.ui.lib;

/**
 * A list item value holding a resource id, an index and a callback, with equality, hashing and
 * text form derived from all three.
 */
public final class SubheaderItem extends ListItem {

    public final kotlin.jvm.functions.Function0 callback;
    public final int index;
    public final int resId;

    public SubheaderItem(final int resId, final int index, final kotlin.jvm.functions.Function0 callback) {
        this.resId = resId;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubheaderItem)) {
            return false;
        }
        final SubheaderItem item = (SubheaderItem) o;
        // All three fields must match, and callback is dereferenced, so it must never be null.
        return this.resId == item.resId && this.index == item.index && this.callback.equals(item.callback);
    }

    @Override
    public final int hashCode() {
        // For example, resId 1, index 2 and a callback hash of 10 give (1*31 + 2)*31 + 10 = 1033.
        return this.callback.hashCode() + ((this.resId * 31 + this.index) * 31);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Subheader(resId=");
        sb.append(this.resId);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", callback=");
        sb.append(this.callback);
        sb.append(')');
        return sb.toString();
    }
}
