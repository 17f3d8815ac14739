package com.selritec.network.dataSources

import com.selritec.viewModels.MultiplexedCallback
import http.StreamingAnnotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Date
import java.util.Optional
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.T_2
import retrofit2.i_2
import retrofit2.j_2
import retrofit2.w_2

// The value of width selects which converter lookup each method performs.
public class PageTile2(
    public val width : Int
) : i_2() {
    override fun a(
        type: Type, annotations: Array<out Annotation>
    ): j_2? {
        // Only width 1 answers here, and only for RequestBody subtypes; any other type gives null,
        // and other widths defer to the superclass.
        return when (width) {
            1 -> {
                val supertype: Class<*> =
                    w_2.h(type)
                if (RequestBody::class.java.isAssignableFrom(supertype)
                ) {
                    retrofit2.a.d
                } else null
            }
            else -> super.a(type, annotations)

        }

    }

    override fun b(
        type: Type, annotations: Array<out Annotation>, retrofit: T_2
    ): j_2? {

        // For width 1 the first matching branch wins: ResponseBody, then Void, then w_2.m.
        // Unmatched types give null.
        return when (width) {
            1 -> when {
                type === ResponseBody::class.java -> {
                    // The StreamingAnnotation on the method picks which of the two ResponseBody
                    // results is returned.
                    if (w_2.l(
                            annotations,
                            StreamingAnnotation::class.java
                        )
                    ) retrofit2.a.e else retrofit2.a.c
                }
                type === Void::class.java -> {
                    retrofit2.a.h
                }
                w_2.m(type) -> {
                    retrofit2.a.g
                }
                else -> null
            }

            // Width 2 handles only Optional. Its first type argument is resolved through retrofit,
            // and that result is wrapped.
            2 -> {
                if (w_2.h(type) !== Optional::class.java) {
                    return null
                } else {
                    val innerType: Type = w_2.g(
                        0,
                        type as ParameterizedType
                    )
                    val delegate: j_2 =
                        retrofit.d(innerType, annotations)
                    return MultiplexedCallback(delegate, 23)
                }
            }
            else -> {
                super.b(type, annotations, retrofit)
            }
        }


    }

    override fun c(type: Type): j_2? {

        // Only width 0 handles Date here; widths 1 and 2 fall through to the superclass.
        return when (width) {
            0 -> {
                if (type === Date::class.java) {
                    return DateAdapters.instance
                } else null
            }
            else -> {
                super.c(type)
            }

        }

    }



}
