/*
 * Abstract base, with no members, for save states and AnnotationStatePage.
 */
package com.selritec.viewModels;

public abstract class SaveState {
}
