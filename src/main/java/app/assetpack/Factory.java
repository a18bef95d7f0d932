/*
 * Interface with one method, get, returning an untyped object.
 */
package app.assetpack;

public interface Factory {
    Object get();
}
