package app.util;

/**
 * The merged class that the kit's session states (IdleState, SessionStateChange) extend; the
 * top-level helpers of CommonUtils.kt live beside it in CommonUtilsKt. Helpers that callers reach
 * as CommonUtils.name(...) are static members here.
 */
public class CommonUtils {
}
