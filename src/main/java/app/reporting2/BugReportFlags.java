/*
 * Serializable holder for four boolean flags, all true by default or set together through the
 * four-argument constructor. There are no setters, so the values can't change after construction.
 * toString joins them in constructor order, for example "true, false, true, true".
 */
package app.reporting2;

import java.io.Serializable;

public class BugReportFlags implements Serializable {

    private boolean first;
    private boolean second;
    private boolean third;
    private boolean fourth;

    public BugReportFlags() {
        first = true;
        second = true;
        third = true;
        fourth = true;
    }

    public BugReportFlags(boolean first, boolean second, boolean third, boolean fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public boolean getThird() {
        return third;
    }

    public boolean getFourth() {
        return fourth;
    }

    public boolean getSecond() { return second; }

    public boolean getFirst() {
        return first;
    }

    @Override
    public String toString() {
        return first + ", " +
                second + ", " +
                third + ", " +
                fourth;
    }


}
