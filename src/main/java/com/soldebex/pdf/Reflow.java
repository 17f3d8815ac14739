/*
 * Static facade over ReflowCore for a reflow object identified by a long handle, where every
 * method passes its handle on unchanged. The five boolean setters share ReflowCore.SetOption and
 * differ only in the option name string they pass. The message setters, the annotation accessors
 * and GetHtml each call their own ReflowCore method.
 */
package com.soldebex.pdf;

public class Reflow {
    public long handle;
    public static void Destroy(long handle) {
        ReflowCore.Destroy(handle);
    }
    @Override
    public final void finalize() {
        if (this.handle != 0) {
            Reflow.Destroy(this.handle);
            this.handle = 0;
        }
    }

    /**
     * Returns whatever string ReflowCore gives back, even though this is a setter.
     */
    public static String SetAnnot(long handle, String key) {
        return ReflowCore.SetAnnot(handle, key);
    }

    public static String GetAnnot(long handle, String key) {
        return ReflowCore.GetAnnot(handle, key);
    }

    public static void SetDoNotReflowTextOverImages(long handle, boolean doNotReflowTextOverImages) {
        // The boolean setters differ only in this name string, so changing the string changes
        // which option receives the value.
        ReflowCore.SetOption(handle, "DoNotReflowTextOverImages", doNotReflowTextOverImages);
    }

    public static void SetIncludeImages(long handle, boolean includeImages) {
        ReflowCore.SetOption(handle, "IncludeImages", includeImages);
    }

    public static void SetHideImagesUnderText(long handle, boolean hideImagesUnderText) {
        ReflowCore.SetOption(handle, "HideImagesUnderText", hideImagesUnderText);
    }

    public static void SetHideBackgroundImages(long handle, boolean hideBackgroundImages) {
        ReflowCore.SetOption(handle, "HideBackgroundImages", hideBackgroundImages);
    }

    public static void SetHTMLOutputTextMarkup(long handle, boolean htmlOutputTextMarkup) {
        ReflowCore.SetOption(handle, "HTMLOutputTextMarkup", htmlOutputTextMarkup);
    }

    public static void SetMessageWhenNoReflowContent(long handle, String message) {
        ReflowCore.SetMessageWhenNoReflowContent(handle, message);
    }

    public static void SetMessageWhenReflowFailed(long handle, String message) {
        ReflowCore.SetMessageWhenReflowFailed(handle, message);
    }

    public static String GetHtml(long handle) {
        return ReflowCore.GetHtml(handle);
    }
}
