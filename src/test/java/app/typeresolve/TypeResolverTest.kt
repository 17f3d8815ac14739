/*
 * Checks how the resolvers turn type variables and other reflected types into raw classes, and
 * that a type with no raw class raises TypeResolutionException.
 */
package app.typeresolve

import app.exceptions.TypeResolutionException
import org.junit.Assert.assertEquals
import org.junit.Test

class TypeResolverTest {

    /**
     * Fixes ArrayList's element variable to String, so that variable has an argument to resolve
     * to.
     */
    class Names : ArrayList<String>()

    class Box<T : Number>

    /**
     * The resolver at the top of the chain, which reports Any as its raw class.
     */
    private val root = object : TypeResolver() {
        override fun getRawClass(): Class<*> = Any::class.java
    }

    @Test
    fun classResolverMapsSuperclassVariablesToTheirArguments() {
        val resolver = ParameterizedTypeResolver(root, Names::class.java)
        val element = ArrayList::class.java.typeParameters[0]
        assertEquals(String::class.java, resolver.resolveVariable(element))
        assertEquals(String::class.java, resolver.toRawClass(element))
    }

    @Test
    fun unboundVariableFallsBackToItsBound() {
        // Box's variable is bounded by Number, and nothing here supplies an argument for it.
        val variable = Box::class.java.typeParameters[0]
        val resolver = TypeVariableResolver(root, Box::class.java.typeParameters, variable)
        assertEquals(Number::class.java, resolver.rawClass)
    }

    @Test(expected = TypeResolutionException::class)
    fun typeWithoutRawClassIsRejected() {
        // toArray(T[]) has a generic array as its return type, T[], which has no single raw class.
        val genericArray = Names::class.java.getMethod("toArray", Array<Any>::class.java).genericReturnType
        root.toRawClass(genericArray)
    }
}
