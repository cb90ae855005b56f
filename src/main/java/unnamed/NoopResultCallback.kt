/*
 * Ignores every app config result, whether null or not.
 */
package unnamed

internal object NoopResultCallback : (AppConfig?) -> Unit {
    override fun invoke(result: AppConfig?) {
    }
}
