/*
 * Empty class implementing the protobuf N_2 interface; it declares no members of its own.
 */
package app.rpc;

import com.google.protobuf.N_2;

public final class RpcCodeMapHolder implements N_2 {
}
