/*
 * SaveState subtype carrying a page number, which may be null because it is boxed.
 */
package com.selritec.viewModels;

public final class AnnotationStatePage extends SaveState {
    public final Integer page;

    public AnnotationStatePage(final Integer page) {
        this.page = page;
    }
}
