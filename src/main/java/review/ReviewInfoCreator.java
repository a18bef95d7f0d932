package review;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.zza;

public final class ReviewInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read in write order: the pending intent first, then an int flag where any
        // nonzero value means true.
        PendingIntent reviewIntent = (PendingIntent) parcel.readParcelable(ReviewInfo.class.getClassLoader());
        return new zza(reviewIntent, parcel.readInt() != 0);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ReviewInfo[i];
    }
}
