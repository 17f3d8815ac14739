/*
 * Abstract Result subtype adding no members; Empty, Idle and Loading extend it.
 */
package util.result;

public abstract class Outcome extends Result {
}
