/*
 * Section header content: a title and an optional item count, where null means no count.
 */
package app.analytics.ui

data class HeaderData(val count : Int?, val title : TitleText)
