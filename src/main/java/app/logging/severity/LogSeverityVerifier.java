/*
 * Reports whether an int is a defined LogSeverity number, through one shared instance.
 */
package app.logging.severity;

import com.google.logging.type.LogSeverity;
import com.google.protobuf.O_2;

public final class LogSeverityVerifier implements O_2 {
    public static final LogSeverityVerifier INSTANCE = new LogSeverityVerifier();

    @Override
    public final boolean a(int number) {
        // Unknown numbers yield null, hence false.
        return LogSeverity.forNumber(number) != null;
    }
}
