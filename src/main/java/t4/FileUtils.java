package t4;

import java.util.Locale;

public abstract class FileUtils {

    /**
     * The country of the default locale, such as "US"; empty when the locale has none.
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
