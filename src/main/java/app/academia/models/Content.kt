package app.academia.models

/**
 * A section title in a profile's content list: a plain text ([TextContent]) or a string resource
 * ([IntValueHolder]).
 */
abstract class Content
