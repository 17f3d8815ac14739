/*
 * Enum verifier that accepts a number only when google.rpc.Code maps it to a constant, shared
 * through INSTANCE.
 */
package app.rpc;

import com.google.protobuf.Internal;
import com.google.rpc.Code;

public final class RpcCodeVerifier implements Internal.EnumVerifier {
    public static final RpcCodeVerifier INSTANCE = new RpcCodeVerifier();

    @Override
    public final boolean isInRange(int number) {
        return Code.forNumber(number) != null;
    }
}
