/*
 * Builds file names by joining prefix, number and suffix with no separator.
 */
package text;

public final class FileNames {
    /** e.g. ("event", "0000000007", "_") gives "event0000000007_". */
    public static String buildFileName(String prefix, String number, String suffix) {
        return prefix + number + suffix;
    }
}
