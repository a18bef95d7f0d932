/*
 * Marks the review service's binder interface; ReviewServiceProxy implements it.
 */
package app.assetpack;

import android.os.IInterface;

public interface ReviewServiceInterface extends IInterface {
}
