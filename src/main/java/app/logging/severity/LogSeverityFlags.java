/*
 * A final class with no members that only implements N_2.
 */
package app.logging.severity;

import com.google.protobuf.N_2;

public final class LogSeverityFlags implements N_2 {}
