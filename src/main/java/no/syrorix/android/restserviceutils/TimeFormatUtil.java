package no.syrorix.android.restserviceutils;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.Locale;

/** Date formats of the REST service. */
public class TimeFormatUtil {

    private static final DateTimeFormatter RFC822 =
            DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.US);

    private TimeFormatUtil() {
    }

    /** RFC 822 date and time, e.g. {@code Tue, 01 Dec 2026 14:30:00 +0100}; English names whatever the device locale. */
    public static DateTimeFormatter getRFC822DateTimeFormatter() {
        return RFC822;
    }
}
