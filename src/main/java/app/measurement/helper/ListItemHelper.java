package app.measurement.helper;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;

import java.util.List;

public final class ListItemHelper {
    /** Runs the library's argument check for the operation, then returns the element at the given index. */
    public static Object getListElement(zzbl operation, int idx, List arr, int listSizeTypeOffset) {
        zzh.zzh(operation.name(), idx, arr);
        // The element is fetched at listSizeTypeOffset, not idx. idx only feeds the argument
        // check.
        return arr.get(listSizeTypeOffset);
    }
}
