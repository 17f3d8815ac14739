package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.selritec.ui.fragments.IntRangeParcelable;
import com.selritec.ui.fragments.SearchState;
import com.selritec.ui.fragments.TypeaheadNavEntity;

/**
 * The app's own Parcelable creator kept under this package by the shrinker: one class for several
 * parcelables, picked by the kind its CREATOR field passes. Each kind reads the fields back in the
 * order that the class's writeToParcel writes them.
 */
@SuppressWarnings("unchecked")
public final class c_2<T> implements Parcelable.Creator<T> {
    private final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel in) {
        switch (kind) {
            case 5:
                return (T) new SearchState(in.readString(), in.readInt());
            case 6:
                return (T) new TypeaheadNavEntity(in.readInt(), in.readInt(), in.readLong());
            case 7:
                return (T) new IntRangeParcelable(in.readInt(), in.readInt());
            default:
                throw new IllegalArgumentException("Unknown parcelable kind " + kind);
        }
    }

    @Override
    public T[] newArray(int size) {
        switch (kind) {
            case 5:
                return (T[]) new SearchState[size];
            case 6:
                return (T[]) new TypeaheadNavEntity[size];
            case 7:
                return (T[]) new IntRangeParcelable[size];
            default:
                throw new IllegalArgumentException("Unknown parcelable kind " + kind);
        }
    }
}
