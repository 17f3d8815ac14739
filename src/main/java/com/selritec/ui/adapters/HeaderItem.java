/*
 * List entry identified by one integer resource id. Equality, hash code and text form all come
 * from that id alone, so two headers built with the same id compare equal and hash alike.
 */
package com.selritec.ui.adapters;

public final class HeaderItem extends ListItem {

        public final int resId;

        public HeaderItem(int resId) {
            this.resId = resId;
        }

        public final String toString() {
            return "Header(resId=" + this.resId + ")";
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HeaderItem)) {
                return false;
            }
            HeaderItem headerItem = (HeaderItem) obj;
            return this.resId == headerItem.resId;
        }

        public final int hashCode() {
            return this.resId;
        }
    }
