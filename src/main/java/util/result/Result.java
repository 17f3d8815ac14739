package util.result;

/**
 * The state of a request: Outcome (Idle, Loading, Empty), Cancelled or Failure.
 */
public abstract class Result {
}
