/*
 * Groups static helpers for report attachments and UI: creating the view-hierarchy image
 * directory, copying a file's bytes into an open zip stream, resolving a drawable from styled
 * attributes with a fallback, testing for large font scale, and wrapping a map with a
 * default-value function. The helpers share no state.
 */
package app.masking

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import app.attachments.AttachmentDirectory
import app.attachments.CrashStateFilter
import app.welsaria.InstabugLogger
import core.util.CoreUtils
import app.errors3.InstabugSdk
import app.executor.ThreadExecutor
import app.ixredex.ViewTargetFactory
import com.bumptech.glide.d_2
import com.soldebex.pdf.controls.q2_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsPackageFragmentImpl
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

// Its roles that nothing calls, and whose classes exist nowhere, are in AppUtilsUncalled.kt.
abstract class AppUtils {

    companion object {

        @JvmStatic
        fun createViewHierarchyImageDir(context: Context): File {
            val tmpDir = File(CrashStateFilter.getStorageDirectoryPath(context) + "/view-hierarchy-images/")
            // mkdir creates only the last path segment; if it fails nothing is logged and the File
            // is still returned, so callers cannot assume it exists.
            if (!tmpDir.exists()) {
                val created = tmpDir.mkdir()
                if (created) {
                    d_2.o("IBG-BR", "Temp directory for view hierarchy images created successfully")
                }
            }
            return tmpDir
        }

        @JvmStatic
        @Throws(IOException::class)
        fun addFileToZip(file: File, zipOutputStream: ZipOutputStream) {
            // No ZipEntry is opened here, so the caller must call putNextEntry before and
            // closeEntry after.
            val fis = FileInputStream(file)
            try {
                // A 5000-byte file is written as 2048, 2048 and 904 bytes, then read returns -1.
                val buffer = ByteArray(2048)
                while (true) {
                    val len = fis.read(buffer)
                    if (len < 0) return
                    zipOutputStream.write(buffer, 0, len)
                }
            } finally {
                // Only the input stream is closed; the zip stream stays open for further entries.
                fis.close()
            }
        }



        @JvmStatic
        fun getDrawable(context: Context, attributes: TypedArray, index: Int): Drawable? {
            if (attributes.hasValue(index)) {
                val resourceId = attributes.getResourceId(index, 0)
                // A resource id of 0 means the attribute holds no reference, so only nonzero ids
                // go to q2_2.f.
                if (resourceId != 0) {
                    val drawable = q2_2.f(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            // Used when there is no reference or no drawable came back; TypedArray.getDrawable
            // returns null if the attribute is undefined.
            return attributes.getDrawable(index)
        }


        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // The bound is inclusive: a scale of 1.3 gives true, 1.15 gives false.
            return context.resources.configuration.fontScale >= 1.3f
        }


        @JvmStatic
        fun <K, V> withDefaultValue(map: LinkedHashMap<K, V>, defaultValue: (K) -> V): Map<K, V> {
            // The default applies only through getValue: for map {a=1}, getValue("b") returns
            // defaultValue("b") while get("b") stays null.
            return map.withDefault(defaultValue)
        }
    }
}
