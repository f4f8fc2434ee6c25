/*
 * Holds a named count in an AtomicLong and lets it travel in a Parcel, writing the name and then
 * the count, and reading them back in that order.
 */
package app.trace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

public class NamedCounter implements Parcelable {
    public static final Parcelable.Creator<NamedCounter> CREATOR = new Parcelable.Creator<NamedCounter>() {
        @Override // android.os.Parcelable.Creator
        public NamedCounter createFromParcel(Parcel in) {
            return new NamedCounter(in);
        }

        @Override // android.os.Parcelable.Creator
        public NamedCounter[] newArray(int size) {
            return new NamedCounter[size];
        }
    };
    public AtomicLong count;
    public final String name;

    public NamedCounter(String str) {
        this.name = str;
        this.count = new AtomicLong(0L);
    }

    public long getCount() {
        return this.count.get();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns zero because the parcel carries no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeLong(this.count.get());
    }

    public NamedCounter(Parcel parcel) {
        this.name = parcel.readString();
        // A fresh AtomicLong is built from the value read, so the restored counter shares no state
        // with the one written.
        this.count = new AtomicLong(parcel.readLong());
    }
}
