/*
 * Builds and immediately shows MaterialDialog instances from a Context or a Fragment. Most helpers
 * create the dialog, attach any content, run the caller's optional init lambda on it, call show()
 * and return the shown dialog. The text helpers fill one inflated layout with a title and message
 * and hide the title view when no title is given. The Fragment variants resolve the host activity
 * and return null instead of a dialog when the fragment has none. The list and alert helpers add
 * their own buttons; the alert wires its positive button through PositiveCallback.
 */
package unnamed;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.dordario.eew.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogExtensions {
  /**
   * The message and optional title are Spanned, so any styling spans they carry reach the
   * TextViews unchanged; compare showTextDialog, which takes plain Strings.
   */
  public static final MaterialDialog showMessageDialog(Context $this$showMessageDialog, Spanned title, Spanned message, Function1<? super MaterialDialog, Unit> init) {
    Intrinsics.checkNotNullParameter($this$showMessageDialog, "<this>");
    Intrinsics.checkNotNullParameter(message, "message");
    View view = buildMessageView($this$showMessageDialog, title, message);
    MaterialDialog dialog = new MaterialDialog($this$showMessageDialog, MaterialDialog.getDEFAULT_BEHAVIOR());
    DialogCustomViewExtKt.customView(dialog, null, view, true, false, true, false);
    // The caller's init runs after the custom view is attached but before show(), so buttons or
    // settings it adds appear in the first display.
    if (init != null) {
      init.invoke(dialog);
    }
    dialog.show();
    return dialog;
  }

  /**
   * Resolves the message id, and the title id when it is non-null, to strings and delegates to
   * showTextDialog. Example: title null and init null give a text dialog whose title view is
   * hidden and which has no buttons from this helper.
   */
  public static final MaterialDialog showResourceDialog(Context $this$showResourceDialog, Integer title, int message, Function1<? super MaterialDialog, Unit> init) {
    Intrinsics.checkNotNullParameter($this$showResourceDialog, "<this>");
    String string = $this$showResourceDialog.getString(message);
    Intrinsics.checkNotNullExpressionValue(string, "getString(message)");
    return showTextDialog($this$showResourceDialog, title != null ? $this$showResourceDialog.getString(title.intValue()) : null, string, init);
  }

  /**
   * Same as showResourceDialog, except the message is already a String and only the title goes
   * through getString.
   */
  public static final MaterialDialog showTitleMessageDialog(Context $this$showTitleMessageDialog, Integer title, String message, Function1<? super MaterialDialog, Unit> init) {
    Intrinsics.checkNotNullParameter($this$showTitleMessageDialog, "<this>");
    Intrinsics.checkNotNullParameter(message, "message");
    return showTextDialog($this$showTitleMessageDialog, title != null ? $this$showTitleMessageDialog.getString(title.intValue()) : null, message, init);
  }

  /**
   * Unlike the text helpers this attaches no custom view; the dialog's own title is set only when
   * an id is given, and any body must come from init.
   */
  public static final MaterialDialog showTitleDialog(Context $this$showTitleDialog, Integer title, Function1<? super MaterialDialog, Unit> init) {
    Intrinsics.checkNotNullParameter($this$showTitleDialog, "<this>");
    MaterialDialog dialog = new MaterialDialog($this$showTitleDialog, MaterialDialog.getDEFAULT_BEHAVIOR());
    if (title != null) {
      dialog.title(title, null);
    }
    if (init != null) {
      init.invoke(dialog);
    }
    dialog.show();
    return dialog;
  }

  /**
   * The common path for every String-based text dialog, which the resource, title-message and
   * Fragment helpers all reach.
   */
  public static final MaterialDialog showTextDialog(Context $this$showTextDialog, String title, String message, Function1<? super MaterialDialog, Unit> init) {
    Intrinsics.checkNotNullParameter($this$showTextDialog, "<this>");
    Intrinsics.checkNotNullParameter(message, "message");
    View view = buildTextView($this$showTextDialog, title, message);
    MaterialDialog dialog = new MaterialDialog($this$showTextDialog, MaterialDialog.getDEFAULT_BEHAVIOR());
    DialogCustomViewExtKt.customView(dialog, null, view, true, false, true, false);
    if (init != null) {
      init.invoke(dialog);
    }
    dialog.show();
    return dialog;
  }

  /**
   * init is required here because the bare dialog has no content of its own; whatever init
   * configures is all the user sees.
   */
  public static final MaterialDialog createDialog(Context $this$createDialog, Function1<? super MaterialDialog, Unit> init) {
    Intrinsics.checkNotNullParameter($this$createDialog, "<this>");
    Intrinsics.checkNotNullParameter(init, "init");
    MaterialDialog dialog = new MaterialDialog($this$createDialog, MaterialDialog.getDEFAULT_BEHAVIOR());
    init.invoke(dialog);
    dialog.show();
    return dialog;
  }

  /**
   * getActivity() is null when the fragment has no host, and then no dialog is built and null is
   * returned.
   */
  public static final MaterialDialog showFragmentResourceDialog(Fragment $this$showFragmentResourceDialog, Integer title, int message, Function1<? super MaterialDialog, Unit> init) {
    Intrinsics.checkNotNullParameter($this$showFragmentResourceDialog, "<this>");
    FragmentActivity activity = $this$showFragmentResourceDialog.getActivity();
    return activity == null ? null : showResourceDialog(activity, title, message, init);
  }

  /**
   * Checks message for null before the activity lookup, so a null message fails even on a fragment
   * with no host.
   */
  public static final MaterialDialog showFragmentTextDialog(Fragment $this$showFragmentTextDialog, String title, String message, Function1<? super MaterialDialog, Unit> init) {
    Intrinsics.checkNotNullParameter($this$showFragmentTextDialog, "<this>");
    Intrinsics.checkNotNullParameter(message, "message");
    FragmentActivity activity = $this$showFragmentTextDialog.getActivity();
    return activity == null ? null : showTextDialog(activity, title, message, init);
  }

  /**
   * Inflates the shared dialog layout without a parent, then fills it from Spanned values.
   */
  private static final View buildMessageView(Context $this$buildMessageView, Spanned title, Spanned message) {
    View view = ContextUtilsKt.inflateLayout($this$buildMessageView, 2131558471, null, false);
    // Both branches null-check the title view, so a layout without it gets neither text nor
    // hiding; the message view has no such check.
    if (title != null) {
      TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
      if (titleView != null) {
        titleView.setText(title);
      }
    } else {
      TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
      if (titleView != null) {
        ViewExtensionsKt.hide(titleView);
      }
    }
    ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
    return view;
  }

  /**
   * Same as buildMessageView, but for plain String values.
   */
  private static final View buildTextView(Context $this$buildTextView, String title, String message) {
    View view = ContextUtilsKt.inflateLayout($this$buildTextView, 2131558471, null, false);
    if (title != null) {
      TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
      if (titleView != null) {
        titleView.setText(title);
      }
    } else {
      TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
      if (titleView != null) {
        ViewExtensionsKt.hide(titleView);
      }
    }
    ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
    return view;
  }

  /**
   * Shows a titled list of OptionItem rows through ItemListAdapter, with a positive and a negative
   * button.
   */
  public static final MaterialDialog showListDialog(Context $this$showListDialog, int title, List<? extends OptionItem> items, Function1<? super List<? extends OptionItem>, Unit> onClick) {
    Intrinsics.checkNotNullParameter($this$showListDialog, "<this>");
    Intrinsics.checkNotNullParameter(items, "items");
    Intrinsics.checkNotNullParameter(onClick, "onClick");
    MaterialDialog dialog = new MaterialDialog($this$showListDialog, MaterialDialog.getDEFAULT_BEHAVIOR());
    ItemListAdapter adapter2 = new ItemListAdapter(items);
    dialog.title(Integer.valueOf(title), null);
    DialogListExtKt.customListAdapter(dialog, adapter2, new LinearLayoutManager(dialog.getContext()));
    final class ListSelectionInit extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
      public final void onSelect(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Hands onClick the adapter's whole item list, not a single chosen row, so any selection
        // state must live in the items themselves.
        onClick.invoke(adapter2.getItems());
      }

      @Override
      public Unit invoke(MaterialDialog p1) {
        onSelect(p1);
        return Unit.INSTANCE;
      }

      ListSelectionInit() {
        super(1);
      }
    }
    // Only the positive button reports back; the negative one has no callback.
    dialog.positiveButton(Integer.valueOf(2131886846), null, new ListSelectionInit());
    dialog.negativeButton(Integer.valueOf(2131886829), null, null);
    dialog.show();
    return dialog;
  }

  /**
   * Goes through showResourceDialog with fixed title and message ids; AlertDialogInit runs as that
   * call's init, so both buttons exist before show().
   */
  public static final MaterialDialog showAlertDialog(Context $this$showAlertDialog, Function0<Unit> positiveCallBack) {
    Intrinsics.checkNotNullParameter($this$showAlertDialog, "<this>");
    Intrinsics.checkNotNullParameter(positiveCallBack, "positiveCallBack");
    final class AlertDialogInit extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
      public final void configure(MaterialDialog $this$showResourceDialog) {
        Intrinsics.checkNotNullParameter($this$showResourceDialog, "$this$alert");
        $this$showResourceDialog.negativeButton(Integer.valueOf(2131886840), null, null);
        // Wraps positiveCallBack in PositiveCallback so the no-argument callback runs when the
        // positive button fires.
        $this$showResourceDialog.positiveButton(Integer.valueOf(2131886854), null, new PositiveCallback(positiveCallBack));
      }

      @Override
      public Unit invoke(MaterialDialog p1) {
        configure(p1);
        return Unit.INSTANCE;
      }

      AlertDialogInit() {
        super(1);
      }
    }
    return showResourceDialog($this$showAlertDialog, Integer.valueOf(2131886276), 2131886275, new AlertDialogInit());
  }

  /**
   * Returns null without showing anything when the fragment has no activity; positiveCallBack is
   * still null-checked first.
   */
  public static final MaterialDialog showFragmentAlertDialog(Fragment $this$showFragmentAlertDialog, Function0<Unit> positiveCallBack) {
    Intrinsics.checkNotNullParameter($this$showFragmentAlertDialog, "<this>");
    Intrinsics.checkNotNullParameter(positiveCallBack, "positiveCallBack");
    FragmentActivity activity = $this$showFragmentAlertDialog.getActivity();
    return activity == null ? null : showAlertDialog(activity, positiveCallBack);
  }
}
