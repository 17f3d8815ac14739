// Holds, verbatim, the members of UiHelpers' companion that nothing calls and whose classes exist
// nowhere in the tree (dependency-injection component registrations, Kotlin reflection helpers,
// a debug printer of values), with their imports, and executeInTransaction, a copy of Room's
// withTransaction (it alone built ExecutorTask's mode 5): the DAOs that named it call Room's own.
// getJavaField and getJavaMethod are called only by DataUtils' isPropertyAccessible and makeAccessible,
// which nothing calls (they stand in DataUtilsUncalled.kt). The build never compiles *Uncalled.* files.

import app.dispatch6.ComponentInfo
import app.executor.ExecutorTask
import app.instabug.ContextComponentFactory
import app.reflect.ClassDescriptor
import app.reflect.FunctionLike
import app.reflect.PropertyDescriptor
import app.reflect.TileLayout
import app.tasks5.CallbackAdapter
import app.ui.listeners.CallbackDispatcher
import reflectimpl.ClassImpl
import reflectimpl.FieldImpl
import reflectimpl.FunctionImpl
import reflectimpl.ReflectionUtils
import android.content.Context
import androidx.room.H_2
import androidx.room.RoomDatabase
import androidx.room.x_2
import java.lang.reflect.Array
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import markers.Marker

        fun buildComponentRegistration(name: String, value: String): l4.b_2<ComponentInfo> {
            val componentInfo = ComponentInfo(name, value)
            val builder = l4.b_2.a<ComponentInfo>(
                ComponentInfo::class.java)

            builder.e = 1

            builder.f = CallbackAdapter(componentInfo, 27)

            return builder.b()
        }
      fun buildContextComponent(name: String, dispatcher: CallbackDispatcher): l4.b_2<ComponentInfo> {
            
            val builder = l4.b_2.a(ComponentInfo::class.java)
            
            builder.e = 1

            // Adding the dependency for Context
            builder.a(l4.h_2.c(Context::class.java))

            // Setting the component factory
            builder.f = ContextComponentFactory(name, dispatcher)

// Finalizes the builder and returns the constructed component
return builder.b()
        }
        fun getJavaField(descriptor: PropertyDescriptor): Field? {
            val fieldImpl: FieldImpl? = ReflectionUtils.c(descriptor)

            if (fieldImpl != null) {
                // The Java field is resolved lazily on first access.
                val lazyField = fieldImpl.l as Lazy<Field?>

                // Calling getValue() to unwrap the Lazy delegate
                return lazyField.value
            }

            // Null when the descriptor cannot be resolved to a FieldImpl.
            return null
        }
        fun getJavaMethod(descriptor: FunctionLike): Method? {
            val functionImpl: FunctionImpl? = ReflectionUtils.a(descriptor)

            val member = functionImpl?.c()?.b()

            // Only a Method is returned; any other member gives null.
            return member as? Method
        }
        fun getJavaType(descriptor: ClassDescriptor): Type {
            // Throws ClassCastException when the descriptor is not a ClassImpl.
            val impl = descriptor as ClassImpl

            val type = impl.c?.invoke() as Type?
            if (type != null) {
                return type
            }

            if (descriptor is kotlin.jvm.internal.m_2) {
                val moduleImpl = descriptor as ClassImpl

                val mappedType = moduleImpl.c?.invoke() as Type?
                if (mappedType != null) {
                    return mappedType
                }
            }

            return TileLayout.c(descriptor, false)
        }
        fun toDebugString(obj: Any?): String? {
            if (obj == null) {
                return "null"
            } else if (obj is String) {
                return "\"" + obj + "\""
            } else if (obj is Char) {
                val ch = obj

                val sb = StringBuilder("'")

                // Tab, newline, carriage return and double quote are escaped. A single quote is
                // appended as is.
                when (ch) {
                    Char(9) -> sb.append("\\t")

                    Char(10) -> sb.append("\\n")

                    Char(13) -> sb.append("\\r")

                    '"' -> sb.append("\\\"")

                    else -> sb.append(ch)
                }

                sb.append('\'')

                return sb.toString()
            } else if (obj is Long) {
                return obj.toString() + "L"
            } else if (obj is Double) {
                return obj.toString() + "d"
            } else if (obj is Float) {
                return obj.toString() + "f"
            } else if (obj is Short) {
                return "(short) " + obj
            } else if (obj is Byte) {
                // The byte's two's-complement value is printed as two uppercase hex digits, for
                // example 10 gives "(byte) 0x0A" and -1 gives "(byte) 0xFF".
                return String.format("(byte) 0x%02X", obj)
            } else if (obj is Map<*, *>) {
                val sb = StringBuilder()

                val iterator =
                    obj.entries.iterator()

                while (iterator.hasNext()) {
                    val entry = iterator.next()

                    sb.append(toDebugString(entry.key))
                        .append(" = ")
                        .append(toDebugString(entry.value))

                    if (iterator.hasNext()) {
                        sb.append(", ")
                    }
                }

                return "{" + sb.toString() + "}"
            } else if (obj.javaClass.isArray()) {
                val sb = StringBuilder("[")

                var i = 0

                while (i < Array.getLength(obj)) {
                    sb.append(toDebugString(Array.get(obj, i)))

                    if (i + 1 < Array.getLength(obj)) {
                        sb.append(", ")
                    }

                    i++
                }

                sb.append("]")

                return sb.toString()
            } else if (obj is Marker) {
                return null
            }

            // A throwing toString() falls back to the identity form, for example
            // "java.lang.Object@1b6d3586", so one bad element does not abort a whole collection
            // dump.
            try {
                return obj.toString()
            } catch (e: Exception) {
                return obj.javaClass.getName() + "@" +
                        Integer.toHexString(obj.hashCode())
            }
        }
        suspend fun <R> executeInTransaction(
            db: RoomDatabase,
            block: Function1<Continuation<R>, Any?>
        ): R {
            val wrappedBlock = x_2(db, block, null)

            // A transaction element already in the coroutine context means this call is nested
            // inside a running transaction, so it joins that one instead of starting another.
            val transactionElement = coroutineContext[H_2.d] as H_2?

            if (transactionElement != null) {
                // Already inside a transaction: run on its context
                val context = transactionElement.b
                // With no stored context, fall through and dispatch a fresh transaction on the
                // executor.
                if (context != null) {
                    @Suppress("UNCHECKED_CAST")
                    return withContext(context, wrappedBlock as suspend CoroutineScope.() -> R)
                }
            }

            val currentContext = coroutineContext

            // The block runs on the database's transaction executor. This coroutine stays
            // suspended until ExecutorTask resumes the continuation.
            return suspendCancellableCoroutine { continuation ->
                try {
                    db.transactionExecutor.execute(
                        ExecutorTask(currentContext, continuation, db, wrappedBlock, 5, false)
                    )
                } catch (e: RejectedExecutionException) {
                    // A saturated or shut-down executor surfaces to the caller as
                    // IllegalStateException, with the rejection kept as the cause.
                    continuation.resumeWithException(
                        IllegalStateException(
                            "Unable to acquire a thread to perform the database transaction.", e))
                }
            }
        }
