package unnamed

/**
 * Discards the response for requests whose result is not used.
 */
internal object NoopResultCallback : (DeRegistrationResponse) -> Unit {
    override fun invoke(result: DeRegistrationResponse) {
    }
}
