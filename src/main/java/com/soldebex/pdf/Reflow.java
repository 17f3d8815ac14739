package com.soldebex.pdf;

public class Reflow {
    public long handle;
    public static native void Destroy(long handle);
    @Override
    public final void finalize() {
        // Handle zero means already released; resetting it after Destroy makes finalize run
        // Destroy only once.
        if (this.handle != 0) {
            Reflow.Destroy(this.handle);
            this.handle = 0;
        }
    }

    public static native String SetAnnot(long handle, String key);

    public static native String GetAnnot(long handle, String key);

    /**
     * These setters only change options on the native object behind handle; GetHtml is the call
     * that returns output.
     */
    public static native void SetDoNotReflowTextOverImages(long handle, boolean doNotReflowTextOverImages);

    public static native void SetIncludeImages(long handle, boolean includeImages);

    public static native void SetHideImagesUnderText(long handle, boolean hideImagesUnderText);

    public static native void SetHideBackgroundImages(long handle, boolean hideBackgroundImages);

    public static native void SetHTMLOutputTextMarkup(long handle, boolean htmlOutputTextMarkup);

    public static native void SetMessageWhenNoReflowContent(long handle, String message);

    public static native void SetMessageWhenReflowFailed(long handle, String message);

    public static native String GetHtml(long handle);
}
