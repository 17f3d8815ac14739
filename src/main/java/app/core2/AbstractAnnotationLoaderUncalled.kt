// Roles of the merged class AbstractAnnotationLoader (see AbstractAnnotationLoader.kt) that nothing in
// this program reaches: its subclasses are the kit's presenters (built with a view: variant 8), the
// event buses DefaultPool (variant 6) and CachedExecutor (variant 5) and ConfigEmitter (built
// nowhere). The kotlin-reflect annotation-loader roles (the KotlinType, Annotations, BuiltInsProtocol
// and LoaderSource constructors, the annotation loads, string collection and the null-check
// helpers), the request queue (variant 3, enqueue), the subject subscription and the subscriber
// count hooks are never called, and their abstract members no subclass implements; most of their
// classes exist nowhere here. The lines are kept as they were; the build never compiles this file
// (the pom excludes *Uncalled.*).

import annotations.Annotated
import annotations.Annotations
import binaryclass.AnnotationArgumentVisitor
import binaryclass.AnnotationArrayVisitor
import bindings.Binding
import builtins.BuiltInsProtocol
import constants.ClassLiteralValue
import deserialization.AnnotationDeserializingLoader
import deserialization.AnnotationLoader
import deserialization.ClassContainer
import deserialization.ProtoContainer
import handlers.SwitchConsumer
import loading.LoaderSource
import loading.ModelLoader
import loading.ModelLoaderFactory
import loading.MultiModelLoaderFactory
import loading.SwitchModelLoader
import naming.ClassId
import naming.Name
import protos.ConstructorProto
import protos.EnumEntryProto
import protos.FunctionProto
import protos.PropertyProto
import protos.ValueParameterProto
import receivers.ReceiverValue
import requests.PendingRequest
import resolving.NameResolver
import tracking.TrackingListener
import types.KotlinType
import java.util.ArrayDeque
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind

// The class's supertypes:
abstract class AbstractAnnotationLoader :
    ReceiverValue, AnnotationLoader, ModelLoaderFactory, TrackingListener, Annotated, AnnotationArrayVisitor {


    /**
     * Variant 1 holds a KotlinType. A null type throws IllegalArgumentException naming the
     * receiverType parameter.
     */
    constructor(type: KotlinType?) {
        variant = 1
        if (type == null) {
            throwNullTypeError(0)
        }
        holder = type
    }

    constructor(source: LoaderSource?) {
        this.variant = 4
        holder = source
    }


    /**
     * Variant 9 holds Annotations. A null value throws IllegalArgumentException naming the
     * annotations parameter.
     */
    constructor(annotations: Annotations?) {
        this.variant = 9
        if (annotations == null) {
            throwNullAnnotationsError(0)
        }
        holder = annotations
    }

    constructor(protocol: BuiltInsProtocol) {
        variant = 2
        holder = protocol
    }


            // The initial capacity of 20 matches the cap that enqueue enforces.
            3 -> holder = ArrayDeque<PendingRequest>(20)

    /**
     * Values that are not Strings are dropped without error.
     */
    override fun collectString(value: Any?) {
        if (value is String) {
            (holder as ArrayList<String>).add(value)
        }
    }

    /**
     * The list is not cleared here, so a later flush passes the earlier strings again.
     */
    override fun flush() {
        onStringsCollected((holder as ArrayList<String>).toTypedArray())
    }

    abstract fun onStringsCollected(pairs: Array<String>)

    override fun getAnnotations(): Annotations {
        // A null holder throws IllegalStateException worded as a null return from getAnnotations.
        return holder as Annotations? ?: throwNullAnnotationsError(1)
    }

    override fun getAnnotationsOrNull(factory: MultiModelLoaderFactory): ModelLoader {
        // The factory argument is not read. Each call wraps the current source, which may be null
        // for variant 4, in a new loader.
        return SwitchModelLoader(holder as LoaderSource?, 2)
    }

    override fun loadTypeAnnotations(
        typeProto: ProtoBuf.Type,
        nameResolver: NameResolver
    ): ArrayList<Any?> {
        // A missing extension counts as no annotations, and the result list is presized to the
        // proto count.
        val extension = typeProto.getExtension((holder as BuiltInsProtocol).typeAnnotation) as List<ProtoBuf.Annotation>?
            ?: emptyList()
        // Deserialization requires the concrete subclass to also be an
        // AnnotationDeserializingLoader, or the cast throws.
        return extension.mapTo(ArrayList<Any?>(extension.size)) { proto ->
            (this as AnnotationDeserializingLoader).deserializeAnnotation(
                proto,
                nameResolver
            )
        }
    }

    override fun loadTypeParameterAnnotations(
        typeParameterProto: ProtoBuf.TypeParameter,
        nameResolver: NameResolver
    ): ArrayList<Any?> {
        val list = typeParameterProto.getExtension((holder as BuiltInsProtocol).typeParameterAnnotation) as List<ProtoBuf.Annotation>?
            ?: emptyList()
        return list.mapTo(ArrayList<Any?>(list.size)) { proto ->
            (this as AnnotationDeserializingLoader).deserializeAnnotation(
                proto,
                nameResolver
            )
        }
    }

    /**
     * Always null, so no argument visitor is ever supplied.
     */
    override fun loadConstantValue(callableName: ClassId): AnnotationArgumentVisitor? {
        return null
    }

    override fun loadCallableAnnotations(
        container: ProtoContainer,
        proto: kotlin.reflect.jvm.internal.impl.protobuf.p_2.a,
        kind: AnnotatedCallableKind
    ): List<Any?> {
        val protocol = holder as BuiltInsProtocol
        // A property proto needs the kind to choose property, getter or setter annotations. Any
        // other kind, or any other message type, throws IllegalStateException.
        val extension = when (proto) {
            is ConstructorProto -> proto.getExtension(protocol.constructorAnnotation)
            is FunctionProto -> proto.getExtension(protocol.functionAnnotation)
            is PropertyProto -> when (kind) {
                AnnotatedCallableKind.PROPERTY -> proto.getExtension(protocol.propertyAnnotation)
                AnnotatedCallableKind.PROPERTY_GETTER -> proto.getExtension(protocol.propertyGetterAnnotation)
                AnnotatedCallableKind.PROPERTY_SETTER -> proto.getExtension(protocol.propertySetterAnnotation)
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
            else -> throw IllegalStateException("Unknown message: $proto")
        } as List<ProtoBuf.Annotation>? ?: emptyList()
        return extension.map { annotation ->
            (this as AnnotationDeserializingLoader).deserializeAnnotation(
                annotation,
                container.nameResolver as NameResolver
            )
        }
    }

    override fun loadValueParameterAnnotations(
        container: ProtoContainer,
        callableProto: kotlin.reflect.jvm.internal.impl.protobuf.p_2.a,
        kind: AnnotatedCallableKind,
        parameterIndex: Int,
        parameterProto: ValueParameterProto
    ): List<Any?> {
        val iterable = parameterProto.getExtension((holder as BuiltInsProtocol).parameterAnnotation) as List<ProtoBuf.Annotation>?
            ?: emptyList()
        return iterable.map { proto ->
            (this as AnnotationDeserializingLoader).deserializeAnnotation(
                proto,
                container.nameResolver as NameResolver
            )
        }
    }

    override fun loadReceiverAnnotations(
        container: ProtoContainer,
        proto: kotlin.reflect.jvm.internal.impl.protobuf.p_2.a,
        kind: AnnotatedCallableKind
    ): List<Any?> {
        // This only validates the proto and kind. Unsupported input throws even though a valid
        // call returns nothing.
        if (proto !is FunctionProto) {
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            when (kind) {
                AnnotatedCallableKind.PROPERTY, AnnotatedCallableKind.PROPERTY_GETTER, AnnotatedCallableKind.PROPERTY_SETTER -> {}
                else -> throw IllegalStateException("Unsupported callable kind with property proto for receiver annotations: $kind")
            }
        }

        // No receiver annotation extension is read, so the result is always empty
        return emptyList<ProtoBuf.Annotation>().map { annotation ->
            (this as AnnotationDeserializingLoader).deserializeAnnotation(
                annotation,
                container.nameResolver as NameResolver
            )
        }
    }

    override fun loadPropertyDelegateAnnotations(
        property: ProtoContainer,
        proto: PropertyProto
    ): List<Any?> {
        // Always returns an empty list.
        return emptyList<ProtoBuf.Annotation>().map { annotation ->
            (this as AnnotationDeserializingLoader).deserializeAnnotation(
                annotation,
                property.nameResolver as NameResolver
            )
        }
    }

    override fun getType(): KotlinType {
        return holder as KotlinType? ?: throwNullTypeError(1)
    }


    override fun onRecordLoaded(methodSignature: ClassId, methodDescriptor: Name) {
    }

    override fun onDescriptorResolved(typeContainer: ClassLiteralValue) {
    }

    override fun loadClassAnnotations(container: ProtoContainer, proto: EnumEntryProto): List<Any?> {
        val list2 = proto.getExtension((holder as BuiltInsProtocol).enumEntryAnnotation) as List<ProtoBuf.Annotation>?
            ?: emptyList()
        return list2.map { proto2 ->
            (this as AnnotationDeserializingLoader).deserializeAnnotation(
                proto2,
                container.nameResolver as NameResolver
            )
        }
    }

    override fun loadContainerAnnotations(container: ClassContainer): ArrayList<Any?> {
        val classAnnotation = (holder as BuiltInsProtocol).classAnnotation
        val list1 = container.classProto.getExtension(classAnnotation) as List<ProtoBuf.Annotation>?
            ?: emptyList()
        return list1.mapTo(ArrayList<Any?>(list1.size)) { proto ->
            (this as AnnotationDeserializingLoader).deserializeAnnotation(proto, container.nameResolver as NameResolver)
        }
    }

    override fun loadEnumEntryAnnotations(
        container: ProtoContainer,
        proto: PropertyProto
    ): List<Any?> {
        // Always returns an empty list.
        return emptyList<ProtoBuf.Annotation>().map { annotation ->
            (this as AnnotationDeserializingLoader).deserializeAnnotation(annotation, container.nameResolver as NameResolver)
        }
    }


    fun enqueue(request: PendingRequest) {
        @Suppress("UNCHECKED_CAST")
        val queue = holder as ArrayDeque<PendingRequest>
        // The queue holds at most 20 requests. For example, with 20 already queued the 21st is
        // silently discarded, and the call never blocks.
        if (queue.size < 20) {
            queue.offer(request)
        }
    }

    abstract fun handleRequest(binding: Binding)

    abstract fun describe(): String

    @Suppress("UNCHECKED_CAST")
    fun subscribeToSubject(consumer: EventConsumer) =
        (holder as io.reactivexport.subjects.d_2<Any?>).g(consumer, SwitchConsumer(6))

    fun updateSubscription(subscription: Any?, shouldSubscribe: Boolean) {
        val subscribers = holder as MutableSet<Any?>
        // The size is read before the change, so the hooks fire only on 0→1 and 1→0 transitions.
        // Adding a duplicate or removing an absent subscription fires nothing.
        val wakeUp = subscribers.size
        if (shouldSubscribe) {
            subscribers.add(subscription)
            if (wakeUp == 0) {
                onFirstSubscriber()
            }
        } else if (subscribers.remove(subscription) && wakeUp == 1) {
            onLastSubscriberRemoved()
        }
    }

    abstract fun onFirstSubscriber()
    abstract fun onLastSubscriberRemoved()


    companion object {

        // Index 0 reports a null constructor argument with IllegalArgumentException. Index 1
        // reports a null return from getType and index 2 one from getOriginal, both with
        // IllegalStateException.
        @JvmStatic
        fun throwNullTypeError(index: Int): Nothing {
            val isReturn = index == 1 || index == 2
            val format = if (!isReturn) {
                "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            } else {
                "@NotNull method %s.%s must not return null"
            }
            val args = arrayOfNulls<Any>(if (!isReturn) 3 else 2)
            if (!isReturn) {
                args[0] = "receiverType"
            } else {
                args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
            }
            args[1] = when (index) {
                1 -> "getType"
                2 -> "getOriginal"
                else -> "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
            }
            if (!isReturn) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (!isReturn) IllegalArgumentException(message) else IllegalStateException(message)
        }

        // Index 1 means a null return from getAnnotations (IllegalStateException). Every other
        // index means a null constructor argument (IllegalArgumentException).
        @JvmStatic
        fun throwNullAnnotationsError(index: Int): Nothing {
            val format = if (index != 1) {
                "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            } else {
                "@NotNull method %s.%s must not return null"
            }
            val args = arrayOfNulls<Any>(if (index != 1) 3 else 2)
            if (index != 1) {
                args[0] = "annotations"
            } else {
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            }
            if (index != 1) {
                args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            } else {
                args[1] = "getAnnotations"
            }
            if (index != 1) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (index != 1) IllegalArgumentException(message) else IllegalStateException(message)
        }
    }

