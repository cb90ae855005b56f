/*
 * A package-private subclass of BaseFallback that adds nothing of its own.
 */
package unnamed;

class FallbackBase extends BaseFallback {
}
