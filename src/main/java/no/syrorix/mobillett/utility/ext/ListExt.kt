/*
 * Joins strings for spoken output with a separate final separator, so [a, b, c] with ", " and
 * "and" gives "a, b and c".
 */
package no.syrorix.mobillett.utility.ext

fun List<String>.joinToAccessibilityString(separator: String, lastSeparator: String): String {
    if (this.isEmpty()) return ""
    if (this.size == 1) return first()
    return subList(0, size - 1).joinToString(separator) + " $lastSeparator ${last()}"
}
