/*
 * Shows a changelog dialog for an activity, as either the full changelog or the "what's new" list,
 * and reports the pressed button through a callback. show stores the list and the mode in fields,
 * and createContentView then reads those fields to build the content view, so they must be set
 * first. The content view goes to a dialog helper that adds a close button and a second button
 * whose event depends on the mode. Each button dismisses the dialog before calling the callback
 * with its event.
 */
package com.dordario.eew.view.about.changeLog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import unnamed.DialogExtensions;
import unnamed.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
public final class ChangeLogDialog {
    /**
     * Starts as an empty list, so the field is not null before show assigns a real list.
     */
    private List<ChangeLogHelper.ChangeLogItem> items = CollectionsKt.emptyList();
    private ChangeLogAdapter adapter;
    /**
     * Set by show, then read both while building the content view and while choosing the second
     * button.
     */
    private boolean isFullVersion;

    /**
     * Depends on items and isFullVersion already holding this call's values, which show assigns
     * before calling it.
     */
    private final View createContentView(FragmentActivity context, String title) {
        // Inflated without a parent because the view is handed to the dialog as its custom content
        // rather than added to a layout here.
        View view = LayoutInflater.from(context).inflate(2131558443, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        TextView msg = view.findViewById(R.id.custom_text);
        // The extra message is only shown for the full changelog
        if (this.isFullVersion) {
            Intrinsics.checkNotNullExpressionValue(msg, "msg");
            ViewExtensionsKt.show(msg);
            msg.setText(2131886279);
        } else {
            Intrinsics.checkNotNullExpressionValue(msg, "msg");
            ViewExtensionsKt.hide(msg);
        }
        TextView textView = view.findViewById(R.id.dialog_title);
        textView.setText(title);
        // A new adapter wraps the current items on every call, so each dialog shows the list
        // passed to its own show call.
        this.adapter = new ChangeLogAdapter(this.items);
        // Tells RecyclerView that its size may change with its contents.
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(this.adapter);

        Intrinsics.checkNotNullExpressionValue(view, "view");

        return view;
    }

    public final void show(final FragmentActivity activity, List<ChangeLogHelper.ChangeLogItem> itemList, final boolean fullVersion, final Function1<? super ChangeLogCallBackEvents, Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Both fields must be set before createContentView runs, since it reads them rather than
        // taking them as arguments.
        this.items = itemList;
        this.isFullVersion = fullVersion;
        // The full mode uses the full changelog title; any other call uses the "what's new" title.
        String title = activity.getString(fullVersion ? R.string.changelog_full_title : R.string.whats_new);
        Intrinsics.checkNotNullExpressionValue(title, "activity.getString(if (mFull)\n         string.changelog_full_title else string.whats_new)");
        // Built before the dialog exists, so the same finished view can be given to customView
        // inside the builder.
        final View contentView = this.createContentView(activity, title);
        DialogExtensions.createDialog(activity, new Function1<MaterialDialog, Unit>() {
            @Override
            public Unit invoke(final MaterialDialog dialog) {
                Intrinsics.checkNotNullParameter(dialog, "$this$alert");
                DialogCustomViewExtKt.customView(dialog, null, contentView, false, false, false, false);
                // The positive button reports CloseClick in both modes.
                dialog.positiveButton(2131886830, null, new Function1<MaterialDialog, Unit>() {
                    @Override
                    public Unit invoke(MaterialDialog btn) {
                        Intrinsics.checkNotNullParameter(btn, "it");
                        dialog.dismiss();
                        callback.invoke(com.dordario.eew.view.about.changeLog.ChangeLogCallBackEvents.CloseClick);
                        return Unit.INSTANCE;
                    }
                });
                // Full changelog offers help, otherwise the full version is offered
                if (ChangeLogDialog.this.isFullVersion) {
                    // In full mode the second button reports HelpClick.
                    dialog.negativeButton(2131886167, null, new Function1<MaterialDialog, Unit>() {
                        @Override
                        public Unit invoke(MaterialDialog btn) {
                            Intrinsics.checkNotNullParameter(btn, "it");
                            dialog.dismiss();
                            callback.invoke(com.dordario.eew.view.about.changeLog.ChangeLogCallBackEvents.HelpClick);
                            return Unit.INSTANCE;
                        }
                    });
                } else {
                    // Otherwise the second button reports FullVersionClick, so the caller can go
                    // on to the full changelog.
                    dialog.negativeButton(2131886280, null, new Function1<MaterialDialog, Unit>() {
                        @Override
                        public Unit invoke(MaterialDialog btn) {
                            Intrinsics.checkNotNullParameter(btn, "it");
                            dialog.dismiss();
                            callback.invoke(com.dordario.eew.view.about.changeLog.ChangeLogCallBackEvents.FullVersionClick);
                            return Unit.INSTANCE;
                        }
                    });
                }

                // Function1 needs a return value, so each builder and click handler returns
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            }
        });
    }

}
