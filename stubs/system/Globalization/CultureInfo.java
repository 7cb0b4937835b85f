// Stub: replaces the .NET class library type System.Globalization.CultureInfo.
package system.Globalization;

import java.util.Locale;

/**
 * A culture over a Java locale. The current culture is per thread and starts as en-US on every
 * thread; the invariant culture has the empty name.
 */
public class CultureInfo extends system.Object {
    private static final CultureInfo INVARIANT = new CultureInfo("");
    private static final CultureInfo EN_US = new CultureInfo("en-US");
    private static final ThreadLocal<CultureInfo> CURRENT = ThreadLocal.withInitial(() -> EN_US);

    private final String name;
    private final Locale locale;
    private final NumberFormatInfo numberFormat;
    private final DateTimeFormatInfo dateTimeFormat;

    /** The culture of an IETF name such as "de-DE" or "fr"; "" is the invariant culture. */
    public CultureInfo(String name) {
        this.locale = name.isEmpty() ? Locale.ROOT : Locale.forLanguageTag(name);
        this.name = name.isEmpty() ? "" : locale.toLanguageTag();
        this.numberFormat = new NumberFormatInfo(this);
        this.dateTimeFormat = new DateTimeFormatInfo(this);
    }

    public static CultureInfo get_InvariantCulture() {
        return INVARIANT;
    }

    public static CultureInfo get_CurrentCulture() {
        return CURRENT.get();
    }

    public static void set_CurrentCulture(CultureInfo value) {
        if (value == null) {
            throw new system.ArgumentNullException();
        }
        CURRENT.set(value);
    }

    public String get_Name() {
        return name;
    }

    public NumberFormatInfo get_NumberFormat() {
        return numberFormat;
    }

    public DateTimeFormatInfo get_DateTimeFormat() {
        return dateTimeFormat;
    }

    /** The Java locale behind this culture (Locale.ROOT for the invariant culture). */
    public Locale getLocale() {
        return locale;
    }

    boolean isInvariant() {
        return name.isEmpty();
    }
}
