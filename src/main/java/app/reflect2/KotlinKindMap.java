/*
 * Builds, once at class load, a table indexed by KotlinClassHeader.Kind ordinal, giving 1 for
 * MULTIFILE_CLASS_PART, 2 for FILE_FACADE and 0 for every other kind.
 */
package app.reflect2;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

// Switch table mapping header kinds to case indices.
public abstract class KotlinKindMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind;

    static {
        // Sized from the enum as it exists at runtime; each try catches NoSuchFieldError, so a
        // missing constant just leaves its slot at 0.
        int[] ordinals = new int[KotlinClassHeader.Kind.values().length];
        try {
            ordinals[KotlinClassHeader.Kind.MULTIFILE_CLASS_PART.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[KotlinClassHeader.Kind.FILE_FACADE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind = ordinals;
    }
}
