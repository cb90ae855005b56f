package unnamed;

/**
 * The empty base of FallbackBase.
 */
class BaseFallback {
}
