/*
 * An empty final class that implements N_2 and adds no members of its own.
 */
package protobuf.enums;

import com.google.protobuf.N_2;

public final class ProtoMarker implements N_2 {
}
