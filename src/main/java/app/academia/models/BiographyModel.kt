/*
 * Wraps a biography as one non-null text value.
 */
package app.academia.models

data class BiographyModel(val text: String)
