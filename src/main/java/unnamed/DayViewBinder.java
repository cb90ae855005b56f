/*
 * Binds one cell of a date picker month grid. A week header gets the first letter of its weekday;
 * a day cell gets its number, selection state and either a click handler or a disabled look. The
 * selection and disabled colors are resolved once in the constructor from the styled attributes.
 * They are reused on every bind, together with the font and the MinMaxController that decides
 * which dates fall outside the allowed range. bind is the entry point and dispatches on the item
 * type to the two private helpers.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.afollestad.date.R;
import com.afollestad.date.data.DayOfWeek;
import com.afollestad.date.controllers.MinMaxController;
import com.afollestad.date.data.MonthItem;
import com.afollestad.date.data.snapshot.DateSnapshot;
import com.afollestad.date.util.AttrsKt;
import com.afollestad.date.util.ColorsKt;
import com.afollestad.date.util.ContextsKt;
import com.afollestad.date.util.DebouncerKt;
import com.afollestad.date.util.Util;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;

public final class DayViewBinder {
  private final Context context;
  private final int selectionColor;
  private final int disabledColor;
  private final Typeface normalFont;
  private final MinMaxController minMaxController;

  @Deprecated
  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

  private static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public DayViewBinder(Context context, TypedArray typedArray, Typeface normalFont, MinMaxController minMaxController) {
    super();
    
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(typedArray, "typedArray");
    Intrinsics.checkNotNullParameter(normalFont, "normalFont");
    Intrinsics.checkNotNullParameter(minMaxController, "minMaxController");
    
    this.context = context;
    this.normalFont = normalFont;
    this.minMaxController = minMaxController;
    // Resolves the theme's colorAccent through the binder's context and is handed to AttrsKt.color
    // together with the selection color attribute.
    final class SelectionColorProvider extends Lambda implements Function0 {
      SelectionColorProvider() {
        super(0);
      }

      @Override
      public Object invoke() {
        return this.resolveColor();
      }

      public final int resolveColor() {
        return ContextsKt.resolveColor(DayViewBinder.getContext(DayViewBinder.this), R.attr.colorAccent, (Function0)null);
      }
    }
    // selectionColor feeds both the text selector and the circular background that marks a
    // selected day.
    this.selectionColor = AttrsKt.color(typedArray, R.styleable.DatePicker_date_picker_selection_color, new SelectionColorProvider());
    // Resolves textColorSecondary at 30% alpha and is handed to AttrsKt.color alongside the
    // disabled background color attribute.
    final class DisabledColorProvider extends Lambda implements Function0 {
      DisabledColorProvider() {
        super(0);
      }

      @Override
      public Object invoke() {
        return this.resolveColor();
      }

      public final int resolveColor() {
        int color = ContextsKt.resolveColor(DayViewBinder.getContext(DayViewBinder.this), android.R.attr.textColorSecondary, (Function0)null);
        DayViewBinder.getCompanion();
        return ColorsKt.withAlpha(color, 0.3F);
      }
    }
    this.disabledColor = AttrsKt.color(typedArray, R.styleable.DatePicker_date_picker_disabled_background_color, new DisabledColorProvider());
  }

  /**
   * This static accessor lets the local provider classes inside the constructor read the private
   * context field.
   */
  public static final Context getContext(DayViewBinder binder) {
    return binder.context;
  }

  public static final Companion getCompanion() {
    return Companion;
  }

  /**
   * Days below 1 become empty text, so padding cells with date -1 render blank. bindDate later
   * uses this empty text to decide whether a cell is enabled.
   */
  private final String formatDayNumber(int day) {
    String text;
    if(day < 1) {
      text = "";
    } else {
      text = String.valueOf(day);
    }

    return text;
  }

  /**
   * Resets the views, then takes one of three paths. A padding cell (date -1) is disabled with no
   * listener. An out-of-range date is disabled with a controller-chosen background tinted with
   * disabledColor. An in-range date gets a circular selector background and a debounced click that
   * reports dayItem through onSelection.
   */
  private final void bindDate(final MonthItem.DayOfMonth dayItem, View rootView, TextView textView, final Function1<? super MonthItem.DayOfMonth, Unit> onSelection) {
    // Background and click listener are cleared first so a view bound again never keeps a previous
    // day's decoration or listener; only the in-range branch sets them again.
    rootView.setBackground(null);
    Util styler = Util.INSTANCE;
    Context viewContext = textView.getContext();
    Intrinsics.checkNotNullExpressionValue(viewContext, "context");
    Util dayStyler;
    int parentSelectedColor;
    textView.setTextColor(styler.createTextSelector(viewContext, this.selectionColor, true));
    textView.setText((CharSequence)this.formatDayNumber(dayItem.getDate()));
    textView.setTypeface(this.normalFont);
    // 17 is Gravity.CENTER, centering the number both ways.
    textView.setGravity(17);
    textView.setBackground(null);
    textView.setOnClickListener(null);
    if(dayItem.getDate() == -1) {
      rootView.setEnabled(false);
      textView.setSelected(false);
    } else {
      // The arguments go in month, day, year order, matching the DateSnapshot constructor.
      DateSnapshot snapshot =
          new DateSnapshot(dayItem.getMonth().getMonth(), dayItem.getDate(), dayItem.getMonth().getYear());
      textView.setSelected(dayItem.isSelected());
      // The min bound is checked before the max bound, so a date failing both gets the min-range
      // background.
      if(this.minMaxController.isOutOfMinRange(snapshot)) {
        dayStyler = Util.INSTANCE;
        parentSelectedColor = this.minMaxController.getOutOfMinRangeBackgroundRes(snapshot);
        viewContext = rootView.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "context");
        rootView.setBackground(dayStyler.coloredDrawable(viewContext, parentSelectedColor, this.disabledColor));
        rootView.setEnabled(false);
      } else if(this.minMaxController.isOutOfMaxRange(snapshot)) {
        dayStyler = Util.INSTANCE;
        parentSelectedColor = this.minMaxController.getOutOfMaxRangeBackgroundRes(snapshot);
        viewContext = rootView.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "context");
        rootView.setBackground(dayStyler.coloredDrawable(viewContext, parentSelectedColor, this.disabledColor));
        rootView.setEnabled(false);
      } else {
        String text = textView.getText().toString();
        boolean enabled;
        // Any real day number gives non-empty text and an enabled cell. Only a date of 0, or a
        // negative date other than -1, reaches here with empty text and stays disabled.
        if(text.length() > 0) {
          enabled = true;
        } else {
          enabled = false;
        }

        rootView.setEnabled(enabled);
        textView.setBackground(Util.INSTANCE.createCircularSelector(this.selectionColor));
        final class DayClickHandler extends Lambda implements Function1 {
          DayClickHandler() {
            super(1);
          }

          public final void handleClick(TextView it) {
            Intrinsics.checkNotNullParameter(it, "it");
            onSelection.invoke(dayItem);
          }

          @Override
          public Object invoke(Object view) {
            handleClick((TextView) view);
            return Unit.INSTANCE;
          }
        }
        // The click goes through the library's debounced helper. DayClickHandler ignores the
        // clicked view and passes the captured dayItem to onSelection.
        DebouncerKt.onClickDebounced(textView, new DayClickHandler());
      }
    }

  }

  /**
   * Shows only the first character of the DayOfWeek constant's name, so MONDAY gives "M", in the
   * secondary text color. rootView is left untouched.
   */
  private final void bindWeekDay(DayOfWeek dayOfWeek, TextView textView) {
    Context viewContext = textView.getContext();
    Intrinsics.checkNotNullExpressionValue(viewContext, "context");
    textView.setTextColor(ContextsKt.resolveColor(viewContext, android.R.attr.textColorSecondary, (Function0)null));
    textView.setText((CharSequence)String.valueOf(StringsKt.first(dayOfWeek.name())));
    textView.setTypeface(this.normalFont);
  }

  /**
   * Week headers and day cells are routed to their helpers; any other MonthItem subtype returns
   * without changing the views.
   */
  public final void bind(MonthItem item, View rootView, TextView textView, final Function1<? super MonthItem.DayOfMonth, Unit> onSelection) {
    Intrinsics.checkNotNullParameter(item, "item");
    Intrinsics.checkNotNullParameter(rootView, "rootView");
    Intrinsics.checkNotNullParameter(textView, "textView");
    Intrinsics.checkNotNullParameter(onSelection, "onSelection");
    if(item instanceof MonthItem.WeekHeader) {
      this.bindWeekDay(((MonthItem.WeekHeader)item).getDayOfWeek(), textView);
    } else {
      if(!(item instanceof MonthItem.DayOfMonth)) {
        return;
      }

      this.bindDate((MonthItem.DayOfMonth)item, rootView, textView, onSelection);
    }

  }
}
