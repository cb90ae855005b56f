package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.afollestad.date.R;
import com.afollestad.date.data.DayOfWeek;
import com.afollestad.date.data.f;

import kotlin.Unit;

/**
 * Binds one calendar cell, either a weekday header or a date. Both colors are resolved once in the
 * constructor. bindDate resets the background, text, listener and enabled state on every call, so
 * a reused view keeps nothing from an earlier bind.
 */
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
    
    Intrinsics.f(context, "context");
    Intrinsics.f(typedArray, "typedArray");
    Intrinsics.f(normalFont, "normalFont");
    Intrinsics.f(minMaxController, "minMaxController");
    
    this.context = context;
    this.normalFont = normalFont;
    this.minMaxController = minMaxController;
    final class SelectionColorProvider extends Lambda implements Function0 {
      SelectionColorProvider() {
        super(0);
      }

      @Override
      public Object invoke() {
        return this.resolveColor();
      }

      public final int resolveColor() {
        return ThemeUtils.resolveColor$default(DayViewBinder.getContext(DayViewBinder.this), R.attr.colorAccent, (Function0)null, 2, (Object)null);
      }
    }
    // The provider supplies the theme's accent color as the fallback selection color.
    this.selectionColor = TypedArrayUtils.getColorOrElse(typedArray, R.styleable.DatePicker_date_picker_selection_color, new SelectionColorProvider());
    final class DisabledColorProvider extends Lambda implements Function0 {
      DisabledColorProvider() {
        super(0);
      }

      @Override
      public Object invoke() {
        return this.resolveColor();
      }

      public final int resolveColor() {
        int color = ThemeUtils.resolveColor$default(DayViewBinder.getContext(DayViewBinder.this), android.R.attr.textColorSecondary, (Function0)null, 2, (Object)null);
        DayViewBinder.getCompanion();
        // The disabled fallback is the secondary text color at 0.3 alpha.
        return ColorUtils.withAlpha(color, 0.3F);
      }
    }
    this.disabledColor = TypedArrayUtils.getColorOrElse(typedArray, R.styleable.DatePicker_date_picker_disabled_background_color, new DisabledColorProvider());
  }

  public static final Context getContext(DayViewBinder binder) {
    return binder.context;
  }

  public static final Companion getCompanion() {
    return Companion;
  }

  /**
   * Days below 1, such as the -1 filler, show as empty text.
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

  private final void bindDate(final f.a dayItem, View rootView, TextView textView, final Function1<? super f.a, Unit> onSelection) {
    rootView.setBackground(null);
    DayStyler styler = DayStyler.INSTANCE;
    Context viewContext = textView.getContext();
    Intrinsics.b(viewContext, "context");
    DayStyler dayStyler;
    int parentSelectedColor;
    textView.setTextColor(DayStyler.createTextColors(styler, viewContext, this.selectionColor, false, 4, (Object)null));
    textView.setText((CharSequence)this.formatDayNumber(dayItem.a()));
    textView.setTypeface(this.normalFont);
    // 17 is Gravity.CENTER.
    textView.setGravity(17);
    textView.setBackground(null);
    textView.setOnClickListener(null);
    // -1 marks a cell with no date. It stays disabled and unselected, and keeps the null listener
    // set above.
    if(dayItem.a() == -1) {
      rootView.setEnabled(false);
      textView.setSelected(false);
    } else {
      DateSnapshot snapshot =
          new DateSnapshot(dayItem.c().a(), dayItem.a(), dayItem.c().b());
      textView.setSelected(dayItem.d());
      // Out-of-range dates get a disabled background and no click listener. The min check comes
      // first, so it wins if both would apply.
      if(this.minMaxController.isBeforeMin(snapshot)) {
        dayStyler = DayStyler.INSTANCE;
        parentSelectedColor = this.minMaxController.getBeforeMinColor(snapshot);
        viewContext = rootView.getContext();
        Intrinsics.b(viewContext, "context");
        rootView.setBackground(dayStyler.createDisabledBackground(viewContext, parentSelectedColor, this.disabledColor));
        rootView.setEnabled(false);
      } else if(this.minMaxController.isAfterMax(snapshot)) {
        dayStyler = DayStyler.INSTANCE;
        parentSelectedColor = this.minMaxController.getAfterMaxColor(snapshot);
        viewContext = rootView.getContext();
        Intrinsics.b(viewContext, "context");
        rootView.setBackground(dayStyler.createDisabledBackground(viewContext, parentSelectedColor, this.disabledColor));
        rootView.setEnabled(false);
      } else {
        String text = textView.getText().toString();
        boolean enabled;
        // Only a cell with visible day text is enabled. A day of 0 or below that is not -1 reaches
        // this point with empty text and stays disabled.
        if(text.length() > 0) {
          enabled = true;
        } else {
          enabled = false;
        }

        rootView.setEnabled(enabled);
        textView.setBackground(DayStyler.INSTANCE.createSelectionBackground(this.selectionColor));
        final class DayClickHandler extends Lambda implements Function1 {
          DayClickHandler() {
            super(1);
          }

          public final void handleClick(TextView it) {
            Intrinsics.f(it, "it");
            onSelection.invoke(dayItem);
          }

          @Override
          public Object invoke(Object view) {
            handleClick((TextView) view);
            return Unit.INSTANCE;
          }
        }
        // The handler captures this bind's dayItem, so a click reports the item bound most
        // recently.
        DebouncedClickKt.setDebouncedClickListener(textView, new DayClickHandler());
      }
    }

  }

  private final void bindWeekDay(DayOfWeek dayOfWeek, TextView textView) {
    Context viewContext = textView.getContext();
    Intrinsics.b(viewContext, "context");
    textView.setTextColor(ThemeUtils.resolveColor$default(viewContext, android.R.attr.textColorSecondary, (Function0)null, 2, (Object)null));
    textView.setText((CharSequence)String.valueOf(kotlin.text.f.d0(dayOfWeek.name())));
    textView.setTypeface(this.normalFont);
  }

  public final void bind(f item, View rootView, TextView textView, final Function1<? super f.a, Unit> onSelection) {
    Intrinsics.f(item, "item");
    Intrinsics.f(rootView, "rootView");
    Intrinsics.f(textView, "textView");
    Intrinsics.f(onSelection, "onSelection");
    if(item instanceof f.b) {
      this.bindWeekDay(((f.b)item).a(), textView);
    } else {
      // Items of any other subtype leave the views untouched.
      if(!(item instanceof f.a)) {
        return;
      }

      this.bindDate((f.a)item, rootView, textView, onSelection);
    }

  }
}
