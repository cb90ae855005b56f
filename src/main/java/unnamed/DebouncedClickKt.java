package unnamed;

import android.view.View;

/*
Attaches a click listener to the target view with debounce functionality.
@param target The view to set the click listener on.
@param click The click listener to be invoked when a valid click event passes debouncing.
*/
public final class DebouncedClickKt {
  /**
   * The cast is unchecked, but the listener only ever receives the view it was set on, which is a
   * T.
   */
  @SuppressWarnings("unchecked")
  public static final <T extends View> T onClickDebounced(final T target,
      final kn0<? super T, kotlin.q> click) {
    go0.f(target, "$this$onClickDebounced");
    go0.f(click, "click");
    target.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        ClickDebouncer guard = ClickDebouncer.INSTANCE;
        go0.b(v, "it");
        // Clicks that ClickDebouncer rejects are dropped and never reach the callback.
        if (guard.canClick(v)) {
          click.invoke((T) v);
        }

      }

    });
    // Returns the same view so calls can be chained.
    return target;
  }
}
