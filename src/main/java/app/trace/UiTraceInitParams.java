/*
 * Immutable value holding the parameters a UI trace starts with: ids and time values, battery
 * level, power-save state, orientation, name and screen title. equals and hashCode cover all eight
 * fields. toString lists them and adds a fixed flag.
 */
package app.trace;

public final class UiTraceInitParams {

    public final long traceId;

    public final long timeStampMicros;

    public final long startTimeMicros;
    public final int batteryLevel;
    /**
     * Boxed, and dereferenced by equals and hashCode, as are the three strings, so these fields
     * must be non-null when those methods run.
     */
    public final Boolean isPowerSaveModeEnabled;
    public final String screenOrientation;
    public final String name;
    public final String screenTitle;

    public UiTraceInitParams(long traceId, long timeStampMicros, long startTimeMicros, int batteryLevel, Boolean isPowerSaveModeEnabled, String screenOrientation, String name, String screenTitle) {
        this.traceId = traceId;
        this.timeStampMicros = timeStampMicros;
        this.startTimeMicros = startTimeMicros;
        this.batteryLevel = batteryLevel;
        this.isPowerSaveModeEnabled = isPowerSaveModeEnabled;
        this.screenOrientation = screenOrientation;
        this.name = name;
        this.screenTitle = screenTitle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails the instanceof test, so false is returned.
        if (!(obj instanceof UiTraceInitParams)) {
            return false;
        }
        UiTraceInitParams uiTraceInitParams = (UiTraceInitParams) obj;
        // The primitive fields are compared first with !=, then the reference fields with equals,
        // returning at the first mismatch.
        if (this.traceId != uiTraceInitParams.traceId) {
            return false;
        }
        if (timeStampMicros != uiTraceInitParams.timeStampMicros) {
            return false;
        }
        if (startTimeMicros != uiTraceInitParams.startTimeMicros) {
            return false;
        }
        if (batteryLevel != uiTraceInitParams.batteryLevel) {
            return false;
        }
        if (!isPowerSaveModeEnabled.equals(uiTraceInitParams.isPowerSaveModeEnabled)) {
            return false;
        }
        if (!screenOrientation.equals(uiTraceInitParams.screenOrientation)) {
            return false;
        }
        if (!name.equals(uiTraceInitParams.name)) {
            return false;
        }
        if (!screenTitle.equals(uiTraceInitParams.screenTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.traceId;
        long ts = this.timeStampMicros;
        // Each long is folded to an int by XOR-ing its high and low halves. Example: traceId 1 and
        // timeStampMicros 2 give (1 * 31 + 2) * 31 = 1023; startTimeMicros 3 and batteryLevel 50
        // then give ((1023 + 3) * 31 + 50) * 31 = 987536. Adding Boolean.TRUE's hash 1231 and
        // multiplying by 31 gives base 30651777.
        int hash = ((((int) (id ^ (id >>> 32))) * 31) + ((int) (ts ^ (ts >>> 32)))) * 31;
        long start = this.startTimeMicros;
        int base = (isPowerSaveModeEnabled.hashCode() + ((((hash + ((int) (start ^ (start >>> 32)))) * 31) + this.batteryLevel) * 31)) * 31;
        // The three strings are folded into base in the order orientation, name, title, each with
        // multiplier 31.
        return androidx.privacysandbox.ads.adservices.java.internal.a.b(androidx.privacysandbox.ads.adservices.java.internal.a.b(androidx.privacysandbox.ads.adservices.java.internal.a.b(base, 31, screenOrientation), 31, name), 31, screenTitle);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UiTraceInitParams(traceId=");
        sb.append(traceId);
        sb.append(", timeStampMicros=");
        sb.append(timeStampMicros);
        sb.append(", startTimeMicro=");
        sb.append(startTimeMicros);
        sb.append(", batteryLevel=");
        sb.append(batteryLevel);
        sb.append(", isPowerSaveModeEnabled=");
        sb.append(isPowerSaveModeEnabled);
        sb.append(", screenOrientation=");
        sb.append(screenOrientation);
        sb.append(", name=");
        sb.append(name);
        sb.append(", screenTitle=");
        // isUserDefined=false is fixed text with no backing field, so it is identical for every
        // instance.
        return androidx.privacysandbox.ads.adservices.java.internal.a.q(sb, screenTitle, ", isUserDefined=false)");
    }
}
