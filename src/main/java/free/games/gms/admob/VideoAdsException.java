/*
 * A checked exception that carries only a message, with no cause.
 */
package free.games.gms.admob;

public class VideoAdsException extends Exception {
    public VideoAdsException(String message) {
        super(message);
    }
}
