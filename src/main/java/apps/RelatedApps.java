package apps;

/** Package names of the maker's other apps, set once at start-up. */
public class RelatedApps {
    public static String[] packages = new String[0];
}
