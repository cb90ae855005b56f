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
import unnamed.DialogStyler;
import unnamed.ViewExtensionsKt;
import unnamed.go0;
import unnamed.kn0;

/**
 * Changelog popup. Each show call replaces the items and mode, which the content view and buttons
 * then read.
 */
public final class ChangeLogDialog {
    private List<ChangeLogHelper.ChangeLogItem> items = CollectionsKt.emptyList();
    private ChangeLogAdapter adapter;
    private boolean isFullVersion;

    /**
     * Reads this.items and this.isFullVersion, so show must store both before calling this. A new
     * adapter is built on every call.
     */
    private final View createContentView(FragmentActivity context, String title) {
        View view = LayoutInflater.from(context).inflate(2131558443, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        TextView msg = view.findViewById(R.id.custom_text);
        // The extra message is only shown for the full changelog
        if (this.isFullVersion) {
            go0.d(msg, "msg");
            ViewExtensionsKt.show(msg);
            msg.setText(2131886279);
        } else {
            go0.d(msg, "msg");
            ViewExtensionsKt.hide(msg);
        }
        TextView textView = view.findViewById(R.id.dialog_title);
        textView.setText(title);
        // The adapter holds the same list that was passed to show, not a copy.
        this.adapter = new ChangeLogAdapter(this.items);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(this.adapter);

        go0.d(view, "view");

        return view;
    }

    /**
     * Title and second button depend on fullVersion: full mode shows the full title and a help
     * button, otherwise the what's-new title and a full-version button. A close button is always
     * added. Every button dismisses the dialog first and then reports its event, so the callback
     * runs once per press.
     */
    public final void show(final FragmentActivity activity, List<ChangeLogHelper.ChangeLogItem> itemList, final boolean fullVersion, final kn0<? super ChangeLogCallBackEvents, Unit> callback) {
        go0.e(activity, "activity");
        go0.e(itemList, "itemList");
        go0.e(callback, "callback");
        this.items = itemList;
        this.isFullVersion = fullVersion;
        String title = activity.getString(fullVersion ? R.string.changelog_full_title : R.string.whats_new);
        go0.d(title, "activity.getString(if (mFull)\n         string.changelog_full_title else string.whats_new)");
        // Built before the dialog so the inner block can capture it as a final local.
        final View contentView = this.createContentView(activity, title);
        DialogExtensions.createDialog(activity, new kn0<MaterialDialog, Unit>() {
            @Override
            public Unit invoke(final MaterialDialog dialog) {
                go0.e(dialog, "$this$alert");
                DialogStyler.customView(dialog, null, contentView, false, false, false, false, 61, null);
                // Close is always offered and reports CloseClick.
                MaterialDialog.v(dialog, 2131886830, null, new kn0<MaterialDialog, Unit>() {
                    @Override
                    public Unit invoke(MaterialDialog btn) {
                        go0.e(btn, "it");
                        dialog.dismiss();
                        callback.invoke(com.dordario.eew.view.about.changeLog.ChangeLogCallBackEvents.CloseClick);
                        return Unit.INSTANCE;
                    }
                }, 2, null);
                // Full changelog offers help, otherwise the full version is offered
                if (ChangeLogDialog.this.isFullVersion) {
                    MaterialDialog.p(dialog, 2131886167, null, new kn0<MaterialDialog, Unit>() {
                        @Override
                        public Unit invoke(MaterialDialog btn) {
                            go0.e(btn, "it");
                            dialog.dismiss();
                            callback.invoke(com.dordario.eew.view.about.changeLog.ChangeLogCallBackEvents.HelpClick);
                            return Unit.INSTANCE;
                        }
                    }, 2, null);
                } else {
                    MaterialDialog.p(dialog, 2131886280, null, new kn0<MaterialDialog, Unit>() {
                        @Override
                        public Unit invoke(MaterialDialog btn) {
                            go0.e(btn, "it");
                            dialog.dismiss();
                            callback.invoke(com.dordario.eew.view.about.changeLog.ChangeLogCallBackEvents.FullVersionClick);
                            return Unit.INSTANCE;
                        }
                    }, 2, null);
                }

                return Unit.INSTANCE;
            }
        });
    }

}
