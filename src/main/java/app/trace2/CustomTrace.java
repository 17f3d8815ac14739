/*
 * A value object for one custom trace. The constructor fills omitted arguments from bit flags, and
 * equals and hashCode compare the same six fields while leaving the attributes map out. toString
 * prints those fields with the start and end micro times fixed at 0.
 */
package app.trace2;

import app.log.LogFactory;

import java.util.HashMap;

public final class CustomTrace {
    public final long id;
    public final String name;
    public final long duration;
    public final boolean startedInBG;
    public final boolean endedInBG;
    public final long startTime;
    public HashMap attributes;

    // Bits of "defaults" select default values for omitted arguments.
    public CustomTrace(
            long id,
            String name,
            long duration,
            boolean startedInBG,
            boolean endedInBG,
            long startTime,
            int defaults
    ) {
        long finalId;
        // Bit 1 forces id to -1, bit 32 forces startedInBG to false and bit 64 forces endedInBG to
        // false; other bits change nothing. For defaults 33, id becomes -1 and startedInBG false,
        // while endedInBG keeps the passed value.
        if ((defaults & 1) == 0) {
            finalId = id;
        } else {
            finalId = -1L;
        }

        boolean finalStartedInBG;
        if ((defaults & 32) != 0) {
            finalStartedInBG = false;
        } else {
            finalStartedInBG = startedInBG;
        }
        boolean finalEndedInBG;
        if ((defaults & 64) != 0) {
            finalEndedInBG = false;
        } else {
            finalEndedInBG = endedInBG;
        }
        this.id = finalId;
        this.name = name;
        this.duration = duration;
        this.startedInBG = finalStartedInBG;
        this.endedInBG = finalEndedInBG;
        this.startTime = startTime;
        // Each trace starts with its own empty attributes map, which equals and hashCode ignore.
        this.attributes = new HashMap<>();
        LogFactory.getInstance();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if(!(obj instanceof CustomTrace)) {
            return false;
        }
        final CustomTrace customTrace = (CustomTrace) obj;
        if(this.id != customTrace.id) {
            return false;
        }

        // name must be non-null here, since equals is called on it.
        if(!this.name.equals(customTrace.name)) {
            return false;
        }

        if(this.duration != customTrace.duration) {
            return false;
        }

        if (this.startedInBG != customTrace.startedInBG) {
            return false;
        }
        if (this.endedInBG != customTrace.endedInBG) {
            return false;
        }
        if (this.startTime != customTrace.startTime) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        final long l = this.id;
        // Each long is folded to an int by XOR-ing its low and high halves, as Long.hashCode does;
        // for id 1 that gives 1, and times 31 gives 31.
        final int nameHash = androidx.privacysandbox.ads.adservices.java.internal.a.b(((int) (l ^ (l >>> 32))) * 31, 31, this.name);
        // startTimeMicros and endTimeMicros are always 0
        final int zero = (int) 0L;
        final long l2 = this.duration;
        final int startedFlag = this.startedInBG ? 1 : 0;
        // The two zero terms keep the field order of toString, where the micro times print as 0.
        final int partial = ((((nameHash + zero) * 31 + zero) * 31 + (int) (l2 ^ (l2 >>> 32))) * 31 + startedFlag) * 31;
        final int endedFlag = this.endedInBG ? 1 : 0;
        // Each step multiplies by 31 before adding the next field, so int overflow simply wraps
        // around.
        final int hash = (partial + endedFlag) * 31;
        final long l3 = this.startTime;

        return hash + ((int) (l3 ^ (l3 >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("IBGCustomTrace(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", startTimeMicros=");
        sb.append(0L);
        sb.append(", endTimeMicros=");
        sb.append(0L);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", startedInBG=");
        sb.append(this.startedInBG);
        sb.append(", endedInBG=");
        sb.append(this.endedInBG);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(")");
        return sb.toString();
    }
}
