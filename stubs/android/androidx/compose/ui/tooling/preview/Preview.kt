// Stand-in for the Compose tooling annotation @Preview (ui-tooling-preview), which is not served here
// at a version that links: it only marks a composable for a design tool's preview and does nothing at run time.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class Preview(val showBackground: Boolean = false)
