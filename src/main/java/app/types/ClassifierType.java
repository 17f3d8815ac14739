/*
 * Narrows TypeConstructor without declaring members of its own.
 */
package app.types;

public interface ClassifierType extends TypeConstructor {

}
