/*
 * Fixed list of nine two-letter language codes, sorted alphabetically, exposed as a public
 * constant array.
 */
package app.attrs;

public final class Locales {

    public static final String[] CODES = new String[] {
            "de",
            "en",
            "es",
            "fr",
            "it",
            "pl",
            "pt",
            "ru",
            "tr"
    };

}
