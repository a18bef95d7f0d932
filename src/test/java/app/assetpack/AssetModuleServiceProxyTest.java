/*
 * Checks that AssetModuleServiceProxy turns each request into a one-way binder transaction whose
 * code, flags, package string, bundles and callback binder arrive in a fixed order. It does this
 * by passing the proxy a RemoteStub subclass that parses each parcel back and records the fields
 * in one shared list. The first test compares that list with the expected sequence for seven
 * calls. The second shows that a stub built with a different descriptor records nothing, while
 * Binder itself still answers INTERFACE_TRANSACTION.
 */
package app.assetpack;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetModuleServiceProxyTest {
    /**
     * The interface token the proxy is expected to write; a stub built with any other descriptor
     * records nothing, as the second test shows.
     */
    static final String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetModuleService";

    /**
     * Returns itself from asBinder, so readStrongBinder on the receiving side yields this same
     * object and the expected list can hold cb directly.
     */
    static class Callback extends Binder implements AssetPackCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** Reads each request as the service does: 'b' a marked bundle, 'l' a typed list of bundles. */
    static class Service extends RemoteStub {
        final List<Object> got = new ArrayList<>();

        Service(String descriptor) {
            super(descriptor);
        }

        @Override
        public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            // Layout per code: 14 sends a typed list and then a bundle, 5 and 10 send one bundle,
            // and every other code sends two bundles. For example, code 6 gives "bb".
            String shape = code == 14 ? "lb" : code == 5 || code == 10 ? "b" : "bb";
            // Each record starts with the code, the flags and the leading string, which the
            // expected lists show to be the package name "p".
            got.addAll(Arrays.asList(code, flags, data.readString()));
            for (char c : shape.toCharArray()) {
                if (c == 'l') {
                    // Only the first element's "k" value is recorded, which is enough because the
                    // test sends a one-element list.
                    got.add(data.createTypedArrayList(Bundle.CREATOR).get(0).getString("k"));
                } else {
                    // A non-null bundle is preceded by a marker int of 1; any other value fails
                    // the test inside the transaction.
                    assertEquals(1, data.readInt());
                    got.add(Bundle.CREATOR.createFromParcel(data).getString("k"));
                }
            }
            got.add(data.readStrongBinder());
            // Nothing may remain after the callback binder, so an extra field written by the proxy
            // fails here.
            assertEquals(0, data.dataAvail());
            return true;
        }
    }

    static Bundle bundle(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("k", value);
        return bundle;
    }

    @Test
    public void eachRequestArrivesOneWayWithItsCodeAndFieldsInOrder() {
        Service service = new Service(DESCRIPTOR);
        // The proxy gets the stub itself as its binder, so each transact call reaches
        // handleTransaction in-process.
        AssetModuleServiceProxy proxy = new AssetModuleServiceProxy(service);
        Callback cb = new Callback();
        Bundle one = bundle("one"), two = bundle("two");
        proxy.requestStateUpdate("p", one, cb);
        proxy.cancelDownload("p", one, cb);
        proxy.getPackStates("p", one, two, cb);
        proxy.startDownload("p", one, two, cb);
        proxy.requestSizes("p", one, two, cb);
        proxy.requestDownloadList("p", Collections.singletonList(two), one, cb);
        proxy.verifyPack("p", one, two, cb);
        int w = IBinder.FLAG_ONEWAY;
        // Each call adds code, FLAG_ONEWAY, "p", its bundle keys and cb. requestDownloadList (code
        // 14) writes the list ("two") before the bundle ("one").
        assertEquals(Arrays.asList(
                5, w, "p", "one", cb, 10, w, "p", "one", cb,
                6, w, "p", "one", "two", cb, 7, w, "p", "one", "two", cb, 11, w, "p", "one", "two", cb,
                14, w, "p", "two", "one", cb, 9, w, "p", "one", "two", cb), service.got);
    }

    @Test
    public void stubDropsAnotherInterfaceTokenAndLeavesSystemCodesToBinder() throws Exception {
        Service other = new Service("other.Interface");
        new AssetModuleServiceProxy(other).requestStateUpdate("p", bundle("one"), new Callback());
        // The token does not match "other.Interface", so the request never reaches
        // handleTransaction.
        assertTrue(other.got.isEmpty());
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        // Binder answers this system code by writing the descriptor into reply, and got stays
        // empty, showing handleTransaction was not called for it.
        assertTrue(other.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
        assertEquals("other.Interface", reply.readString());
        assertTrue(other.got.isEmpty());
    }
}
