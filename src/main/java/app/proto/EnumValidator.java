/*
 * Checks whether an int is a known protobuf enum number. Kind 0 tests CalendarPeriod and any other
 * kind tests DayOfWeek, using forNumber, which yields null for unknown numbers. The two shared
 * instances cover both kinds.
 */
package app.proto;

import com.google.protobuf.O_2;
import com.google.type.CalendarPeriod;
import com.google.type.DayOfWeek;

public final class EnumValidator implements O_2 {
    public static final EnumValidator calendarPeriodValidator = new EnumValidator(0);
    public static final EnumValidator dayOfWeekValidator = new EnumValidator(1);
    public final int kind;

    public EnumValidator(int i) {
        this.kind = i;
    }

    @Override
    public final boolean a(int i) {
        switch (this.kind) {
            case 0:
                return CalendarPeriod.forNumber(i) != null;
            default:
                return DayOfWeek.forNumber(i) != null;
        }
    }
}
