/*
 * Parcelable request holding a single uri prefix, serialized in the safe-parcel format.
 */
package dynamiclinks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import parcel.SafeParcelCreator;

public final class DynamicLinkRequest extends AbstractSafeParcelable {

    public final String uriPrefix;

    public static final Parcelable.Creator<DynamicLinkRequest> CREATOR = new SafeParcelCreator(11);

    public DynamicLinkRequest(String str) {
        this.uriPrefix = str;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int headerPos = SafeParcelWriter.beginObjectHeader(out);
        // The prefix is written under field id 2 and no field 1 is written, so a reader must look
        // the prefix up by id rather than by position.
        SafeParcelWriter.writeString(out, 2, this.uriPrefix, false);
        SafeParcelWriter.finishObjectHeader(out, headerPos);
    }

}
