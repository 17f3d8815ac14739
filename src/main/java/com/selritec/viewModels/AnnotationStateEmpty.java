/*
 * Stateless annotation state with one shared INSTANCE object.
 */
package com.selritec.viewModels;

public final class AnnotationStateEmpty extends AnnotationState {
    public static final AnnotationStateEmpty INSTANCE = new AnnotationStateEmpty();
}
