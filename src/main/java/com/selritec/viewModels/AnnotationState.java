/*
 * Abstract base, with no members, for the values of AnnotationViewModel's annotation flow.
 */
package com.selritec.viewModels;

public abstract class AnnotationState {
}
