package work;

public final class Logger {
   /** Prefixes the tag with "WM-", cut so the whole stays within the 23 characters of a log tag. */
   public static String tagWithPrefix(String tag) {
      return "WM-" + (tag.length() > 20 ? tag.substring(0, 20) : tag);
   }
}
