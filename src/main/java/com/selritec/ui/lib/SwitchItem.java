package com.selritec.ui.lib;

import com.selritec.ui.adapters.BooleanGetterFunction;
import com.selritec.ui.adapters.MentionsFetchAction;

/**
 * A list item value pairing a BooleanGetterFunction with a MentionsFetchAction, with equality and
 * hashing defined over both.
 */
public final class SwitchItem extends ListItem {

    public final BooleanGetterFunction getter;
    public final MentionsFetchAction setter;

    public SwitchItem(final BooleanGetterFunction getter, final MentionsFetchAction setter) {
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SwitchItem)) {
            return false;
        }
        final SwitchItem item = (SwitchItem) o;
        // Both fields are dereferenced, so neither may be null; equality defers to each field's
        // own equals.
        return this.getter.equals(item.getter) && this.setter.equals(item.setter);
    }

    @Override
    public final int hashCode() {
        // For example, a getter hash of 3 and a setter hash of 4 give 3*31 + 4 = 97.
        return this.setter.hashCode() + this.getter.hashCode() * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Switch(getter=");
        sb.append(this.getter);
        sb.append(", setter=");
        sb.append(this.setter);
        sb.append(')');
        return sb.toString();
    }
}
