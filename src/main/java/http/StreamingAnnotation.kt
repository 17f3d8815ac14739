package http

/**
 * Marks an API call whose ResponseBody is read as a stream instead of being buffered.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class StreamingAnnotation
