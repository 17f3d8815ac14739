package errors

/** Thrown where a case that every caller must cover was left without one. */
class IllegalStateExceptionWhenEmpty : IllegalStateException()
