/*
 * Carries a tag string, fixed at construction, for ServiceConnector to hold.
 */
package app.assetpack;

public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}
