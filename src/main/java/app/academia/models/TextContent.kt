/*
 * Wraps one fixed string as a Content subtype.
 */
package app.academia.models

class TextContent(val text: String) : Content()
