/*
 * A Retrofit Converter.Factory whose three hooks each branch on width, so one class serves as
 * several factories. With width 1 it passes RequestBody request types through unchanged and
 * handles raw ResponseBody, Void and Unit responses. With width 2 it unwraps Optional response
 * types by delegating to Retrofit's converter for the inner type. With width 0 it supplies the
 * Date string converter. Other widths fall to the base Converter.Factory, which returns null so
 * Retrofit asks the next registered factory.
 */
package com.selritec.network.dataSources

import http.StreamingAnnotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Date
import java.util.Optional
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import com.selritec.viewModels.MultiplexedCallback

// The value of width selects which converter lookup each method performs.
public class PageTile2(
    public val width : Int
) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type, annotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return when (width) {
            1 -> {
                val supertype: Class<*> =
                    getRawType(type)
                // isAssignableFrom also accepts subclasses of RequestBody, so those bodies are
                // sent as they are.
                if (RequestBody::class.java.isAssignableFrom(supertype)
                ) {
                    Converter<RequestBody, RequestBody> { it }
                } else null
            }
            else -> super.requestBodyConverter(type, annotations, methodAnnotations, retrofit)

        }

    }

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? {

        return when (width) {
            1 -> when {
                // The identity check matches only the exact ResponseBody class, unlike the
                // subclass test on the request side.
                type === ResponseBody::class.java -> {
                    // A streaming body is returned unread, so the caller owns closing it.
                    // Otherwise use reads the whole source into a Buffer and closes the original,
                    // and the copy stays readable after the network body is released.
                    if (annotations.any { it is StreamingAnnotation }
                    ) Converter<ResponseBody, ResponseBody> { it } else Converter<ResponseBody, ResponseBody> { body ->
                        body.use { ResponseBody.create(it.contentType(), it.contentLength(), Buffer().apply { writeAll(it.source()) }) }
                    }
                }
                type === Void::class.java -> {
                    // Void and Unit responses close the body without reading it and yield null or
                    // Unit.
                    Converter<ResponseBody, Void?> { it.close(); null }
                }
                type === Unit::class.java -> {
                    Converter<ResponseBody, Unit> { it.close() }
                }
                else -> null
            }

            2 -> {
                // This return exits the method, so non-Optional types get null and go to other
                // factories.
                if (getRawType(type) !== Optional::class.java) {
                    return null
                } else {
                    // For Optional<User> the first type argument, User, is the type the delegate
                    // must convert.
                    val innerType: Type = getParameterUpperBound(
                        0,
                        type as ParameterizedType
                    )
                    val delegate: Converter<ResponseBody, Any> =
                        retrofit.responseBodyConverter(innerType, annotations)
                    return MultiplexedCallback(delegate, 23)
                }
            }
            else -> {
                super.responseBodyConverter(type, annotations, retrofit)
            }
        }


    }

    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? {

        return when (width) {
            0 -> {
                // Only the exact Date class matches; every other type returns null.
                if (type === Date::class.java) {
                    return DateAdapters.INSTANCE as Converter<*, String>
                } else null
            }
            else -> {
                super.stringConverter(type, annotations, retrofit)
            }

        }

    }



}
