/*
 * Base for translators: setOnTranslateCallback stores a non-null callback, subclasses read it
 * through getCallback and other code through callbackOf, and subclasses implement translate. Both
 * getters return null until a callback is set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class Translator {
    private OnTranslateCallback onTranslateCallback;

    public final void setOnTranslateCallback(OnTranslateCallback onTranslateCallback) {
        Intrinsics.checkNotNullParameter(onTranslateCallback, "onTranslateCallback");
        this.onTranslateCallback = onTranslateCallback;
    }

    public static final OnTranslateCallback callbackOf(Translator translator) {
        return translator.onTranslateCallback;
    }

    protected final OnTranslateCallback getCallback() {
        return onTranslateCallback;
    }

    public abstract void translate(String text2translate);
}
