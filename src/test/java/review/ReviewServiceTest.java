/*
 * Robolectric tests of the in-app review client. ReviewService builds its service connection only
 * when the Play Store package is installed. The converter turns a binder into a review interface,
 * and ReviewInfoCreator reads a review handle from a parcel.
 */
package review;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Parcel;

import app.assetpack.RemoteStub;
import app.assetpack.ReviewServiceInterface;
import app.assetpack.ReviewServiceProxy;

import com.google.android.play.core.review.ReviewInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReviewServiceTest {
    static final String DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    final Context context = RuntimeEnvironment.getApplication();

    static class LocalService extends RemoteStub implements ReviewServiceInterface {
        LocalService(String descriptor) {
            super(descriptor);
        }
    }

    @Test
    public void connectsOnlyWhenTheStoreIsInstalled() {
        // No connection is built while com.android.vending is missing from the package manager.
        assertNull(new ReviewService(context).serviceConnection);
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(context.getPackageManager()).installPackage(store);
        ReviewService service = new ReviewService(context);
        assertEquals("com.android.vending", service.serviceConnection.intent.getPackage());
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", service.serviceConnection.intent.getAction());
        // The connection binds by package and action, and converts the returned binder with the
        // shared converter.
        assertSame(ReviewServiceConverter.INSTANCE, service.serviceConnection.converter);
    }

    @Test
    public void converterGivesTheLocalInterfaceOrAProxy() {
        ReviewServiceConverter converter = ReviewServiceConverter.INSTANCE;
        assertNull(converter.convert(null));
        LocalService local = new LocalService(DESCRIPTOR);
        // A binder made with the review descriptor comes back as itself, without a proxy.
        assertSame(local, converter.convert(local));
        // A plain Binder, or one made for another descriptor, is wrapped in a proxy that keeps the
        // binder and uses the review descriptor.
        for (Binder remote : new Binder[] {new Binder(), new LocalService("other.Interface")}) {
            ReviewServiceProxy proxy = (ReviewServiceProxy) converter.convert(remote);
            assertSame(remote, proxy.asBinder());
            assertEquals(DESCRIPTOR, proxy.descriptor);
        }
    }

    @Test
    public void parcelWithIntentAndFlagReadsBackAsReviewInfo() {
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent("review"), PendingIntent.FLAG_IMMUTABLE);
        Parcel parcel = Parcel.obtain();
        // Written in the order the creator reads them: the PendingIntent, then an int flag.
        parcel.writeParcelable(intent, 0);
        parcel.writeInt(1);
        // Rewinds before reading, because writing leaves the position at the end.
        parcel.setDataPosition(0);
        ReviewInfo info = (ReviewInfo) new ReviewInfoCreator().createFromParcel(parcel);
        Parcel out = Parcel.obtain();
        // writeToParcel must write the same two values back, in the same order.
        info.writeToParcel(out, 0);
        out.setDataPosition(0);
        assertEquals(intent, out.readParcelable(PendingIntent.class.getClassLoader()));
        assertEquals(1, out.readInt());
    }
}
