/*
 * Declares an empty final class that implements N_2 and adds no members of its own.
 */
package app.proto;

import com.google.protobuf.N_2;

public final class ProtoEnumMarker implements N_2 {
}
