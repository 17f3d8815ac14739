/*
 * Wraps granularity.loadResource as a one-argument Kotlin function reference, usable wherever a
 * (String) -> InputStream is expected.
 */
package resource.loader

import java.io.InputStream
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

class ResourceLoaderFunction(receiver: Any?) : FunctionReference(1, receiver), (String) -> InputStream {

    override fun getName(): String {
        return "loadResource"
    }

    override fun getOwner(): KDeclarationContainer {
        return granularity::class
    }

    /**
     * JVM descriptor of one String parameter returning InputStream, matching invoke below.
     */
    override fun getSignature(): String {
        return "loadResource(Ljava/lang/String;)Ljava/io/InputStream;"
    }

    override fun invoke(p0: String): InputStream {
        return granularity.loadResource(p0)
    }
}
