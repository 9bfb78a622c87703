package no.syrorix.mobillett.model

/**
 * The kind of an ExplanationElement: a title, a paragraph, a link (href) or an image (url in data).
 */
enum class Type {
    TITLE,
    PARAGRAPH,
    LINK,
    IMAGE
}
