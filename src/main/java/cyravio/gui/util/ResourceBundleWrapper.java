/*
 * Single shared entry point to the cyravio/Bundle messages, starting from the JVM default locale.
 * Each lookup resolves the bundle for the current locale, so setLocale affects only later lookups.
 */
package cyravio.gui.util;

import java.util.Locale;
import java.util.ResourceBundle;

public enum ResourceBundleWrapper {

    INSTANCE;

    private Locale locale = Locale.getDefault();

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public ResourceBundle getBundle() {
        return ResourceBundle.getBundle("cyravio/Bundle", locale);
    }

    public String getString(String key) {
        // A key absent from the bundle makes ResourceBundle throw MissingResourceException.
        return ResourceBundle.getBundle("cyravio/Bundle", locale).getString(key);
    }
}
