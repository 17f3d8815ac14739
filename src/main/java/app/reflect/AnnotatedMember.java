/*
 * Adds no methods; it only places the annotation-list contract under a member type.
 */
package app.reflect;

public interface AnnotatedMember extends Annotated {
	
}
