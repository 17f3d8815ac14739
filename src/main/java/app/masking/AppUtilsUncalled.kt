// Holds, verbatim, the parts of the merged class AppUtils (see AppUtils.kt) that nothing in this
// program calls and whose classes exist nowhere here: its supertype StackFrameMatcher with the
// abstract matches; zipUserStepsFiles (AttachmentSource, FileUtils, the p_2 task and the executor's
// executeAndGet); createBuiltInsPackageFragment (x2_2, and the reflection library's private
// BuiltInsPackageFragmentImpl constructor); databaseBuilder (the shrunk Room builder androidx.room.s_2);
// getColorStateList and getStyledColorStateList (ResourceCompat, StyledAttributes);
// classifierJvmErasure and typeJvmErasure (the reflection library's internal KTypeImpl);
// hasMatchingAncestor and matchesViewOrAncestor (the viewfilter classes, InstabugSdk.tracking and
// viewTargetFactory). The imports they need come first. The build never compiles *Uncalled.* files.

import androidx.room.s_2
import app.attachments.AttachmentSource
import app.welsaria.FileUtils
import app.compat.ResourceCompat
import app.resources.StyledAttributes
import app.stacktrace.StackFrameMatcher
import app.viewfilter.FilterDefaults
import app.viewfilter.FilterElement
import app.viewfilter.FilterSet
import com.instabug.library.visualusersteps.p_2
import com.soldebex.pdf.controls.x2_2
import kotlin.reflect.jvm.internal.KTypeImpl
abstract class AppUtils : StackFrameMatcher {

    abstract override fun matches(element: StackTraceElement): Boolean
        @JvmStatic
        fun zipUserStepsFiles(
            context: Context,
            userStepsZipFileName: String,
            directory: File,
        ): AttachmentSource {
            // Any file flagged as encrypted is decrypted by path before the zipping pass.
            val files = FileUtils.getFilesInDirectory(directory) as ArrayList<File>

            files.forEach { file ->
                if (InstabugLogger.isEncrypted(file.path)) {
                    CoreUtils.decryptFile(file.path)
                }
            }

            var isEncrypted = false
            var zippedFile: Uri? = null

            val list = ThreadExecutor.getExecutor("Files-Encryption").executeAndGet(p_2(0, directory)) as ArrayList<File?>?
            if (list != null) {
                val prefix = "usersteps_$userStepsZipFileName"
                // Callers that lock this same class object cannot zip at the same time.
                synchronized(FileUtils::class.java) {
                    d_2.o(
                        "IBG-Core",
                        "zipping " + list.size + " files ... ",
                    )
                    var fileOutputStream: FileOutputStream? = null
                    var zipOutputStream: ZipOutputStream? = null
                    try {
                        // The millisecond suffix, as in usersteps_a_<millis>.zip, keeps successive
                        // archives with the same name apart.
                        val outputFile = File(AttachmentDirectory.getAttachmentsDirectoryPath(context) + File.separator + prefix + "_" + System.currentTimeMillis() + ".zip")
                        fileOutputStream = FileOutputStream(outputFile)
                        val zipStream = ZipOutputStream(fileOutputStream)
                        // Kept in an outer variable so the finally block can close it; closing the
                        // zip stream writes the archive's central directory.
                        zipOutputStream = zipStream
                        list.forEach { file ->
                            file?.let {
                                // Entries carry only the bare file name, so no directory structure
                                // is kept. A repeated name makes putNextEntry throw ZipException,
                                // which the IOException handler catches.
                                zipStream.putNextEntry(ZipEntry(it.name))
                                FileUtils.writeFileToZip(it, zipStream)
                                zipStream.closeEntry()
                            }
                        }
                        d_2.o(
                            "IBG-Core",
                            "zipping files have been finished successfully, path: " + outputFile.path,
                        )
                        // Set only after every entry is written, so on failure zippedFile stays
                        // null and the result holds a null Uri with isEncrypted false.
                        zippedFile = Uri.fromFile(outputFile)
                    } catch (e: IOException) {
                        d_2.h(
                            "IBG-Core",
                            "zipping files went wrong: " + e.message + ", time in MS: " + System.currentTimeMillis(),
                            e,
                        )
                    } finally {
                        // The zip stream closes before the file stream; close failures are
                        // swallowed so the second close still runs.
                        try {
                            zipOutputStream?.close()
                        } catch (ignored: IOException) {
                        }
                        try {
                            fileOutputStream?.close()
                        } catch (ignored: IOException) {
                        }
                    }
                }
                val path = zippedFile?.path
                if (path != null) {
                    // Encryption runs only on a finished archive, and the flag takes encryptFile's
                    // result.
                    isEncrypted = CoreUtils.encryptFile(path)
                }
            }

            val processedFiles = ThreadExecutor.getExecutor("Files-Encryption").executeAndGet(p_2(1, directory)) as ArrayList<File>?
            processedFiles?.forEach { file ->
                if (!InstabugLogger.isEncrypted(file.path)) {
                    file.path
                }
            }

            return AttachmentSource(zippedFile, isEncrypted)
        }
        @JvmStatic
        fun createBuiltInsPackageFragment(
            fqName: FqName,
            storageManager: StorageManager,
            module: ModuleDescriptor,
            inputStream: InputStream,
        ): BuiltInsPackageFragmentImpl {
            val ourVersion = BuiltInsBinaryVersion.INSTANCE
            // The version header is read first, so parsing continues right after it in the same
            // stream; use closes the stream even when parsing throws.
            val (proto, version) = inputStream.use { stream ->
                val readVersion = x2_2.m(stream)
                // A zero major version must match exactly; otherwise same major and no newer minor
                val isCompatible = if (readVersion.major == 0) {
                    ourVersion.major == 0 && readVersion.minor == ourVersion.minor
                } else {
                    // With our version at 1.4, files at 1.3 or 1.4 pass, while 1.5 or 2.0 fail.
                    readVersion.major == ourVersion.major && readVersion.minor <= ourVersion.minor
                }
                val packageFragment = if (isCompatible) {
                    val registry = ExtensionRegistryLite.newInstance()
                    BuiltInsProtoBuf.registerAllExtensions(registry)
                    ProtoBuf.PackageFragment.parseFrom(stream, registry)
                } else {
                    null
                }
                Pair(packageFragment, readVersion)
            }
            // An incompatible version leaves proto null, and the message reports both versions.
            if (proto == null) {
                throw UnsupportedOperationException(
                    "Kotlin built-in definition format version is not supported: expected $ourVersion, actual $version. Please update Kotlin",
                )
            }
            return BuiltInsPackageFragmentImpl(fqName, storageManager, module, proto, version)
        }

        @JvmStatic
        fun databaseBuilder(context: Context, klass: Class<*>, name: String?): s_2 {
            // Null, empty and whitespace-only names are all rejected.
            if (name.isNullOrBlank()) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            return s_2(context, klass, name)
        }

        @JvmStatic
        fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
            // A referenced resource is resolved through ResourceCompat. A plain color value, or a
            // failed lookup, falls back to the array's own value, which is null when the index is
            // unset.
            if (attributes.hasValue(index)) {
                val resourceId = attributes.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ResourceCompat.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return attributes.getColorStateList(index)
        }
        @JvmStatic
        fun getStyledColorStateList(context: Context, attributes: StyledAttributes, index: Int): ColorStateList? {
            val typedArray = attributes.typedArray as TypedArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ResourceCompat.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return attributes.getColorStateList(index)
        }
        @JvmStatic
        fun classifierJvmErasure(classifier: KClassifier): KClass<*> {
            if (classifier is KClass<*>) {
                return classifier
            }
            if (classifier !is KTypeParameter) {
                throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
            }
            // For T : Comparable<T>, Number the erasure is Number. With only interface bounds the
            // first bound wins, and with no bounds the result is Any; a bound that is itself a
            // type parameter recurses.
            val bounds = classifier.upperBounds
            // Prefer the first bound that is a class other than an interface or annotation
            val bound = bounds.firstOrNull { upperBound ->
                val descriptor = (upperBound as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                descriptor != null && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
            } ?: bounds.firstOrNull()
            return if (bound != null) typeJvmErasure(bound) else Any::class
        }

        @JvmStatic
        fun typeJvmErasure(type: KType): KClass<*> {
            val classifier = type.classifier
                ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
            return classifierJvmErasure(classifier)
        }
        @JvmStatic
        fun hasMatchingAncestor(view: View?, filter: FilterSet, factory: ViewTargetFactory): Boolean {
            if (view == null) {
                return false
            }
            val parent = view.parent
            if (parent is View) {
                if (filter.matches(factory.create(parent))) {
                    return true
                }
                return hasMatchingAncestor(parent, filter, factory)
            }
            return false
        }

        @JvmStatic
        fun matchesViewOrAncestor(view: View?): Boolean {
            if (view == null) {
                return false
            }
            val tracking = InstabugSdk.tracking
            // The filter is rebuilt on every call; the set drops any type repeated in the
            // defaults.
            val types = mutableSetOf(FilterElement.DEFAULT_TYPE)
            types.addAll(FilterDefaults.TYPES)
            val filter = FilterSet(types)
            val factory = InstabugSdk.viewTargetFactory
            // The view itself is tested first, and ancestors are walked only when it does not
            // match.
            return filter.matches(factory.create(view)) || hasMatchingAncestor(view, filter, factory)
        }
