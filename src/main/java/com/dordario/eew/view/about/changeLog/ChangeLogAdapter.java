/*
 * Shows changelog entries in a RecyclerView, one row per entry, with a version heading and a
 * bulleted list of that entry's changes. onCreateViewHolder inflates a row and wraps it in a
 * ChangeLogViewHolder, which looks up the two text views once. onBindViewHolder then fills those
 * views from the entry at the given position. The list given to the constructor is kept as passed,
 * not copied.
 */
package com.dordario.eew.view.about.changeLog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.ContextUtilsKt;
import unnamed.SharedInstance;

import kotlin.jvm.internal.Intrinsics;
public final class ChangeLogAdapter extends RecyclerView.Adapter<ChangeLogAdapter.ChangeLogViewHolder> {
    /**
     * The constructor's list itself; getItemCount reports its size and onBindViewHolder indexes
     * into it by position.
     */
    private final List<ChangeLogHelper.ChangeLogItem> items;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ChangeLogAdapter.ChangeLogViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Context context = holder.itemView.getContext();
        ChangeLogHelper.ChangeLogItem item = (ChangeLogHelper.ChangeLogItem)this.items.get(position);
        // A string resource with a placeholder for the version; for example, with a format of
        // "Version %s" and a version of "2.1" the heading reads "Version 2.1".
        String format = context.getString(R.string.changelog_version_format);
        Intrinsics.checkNotNullExpressionValue(format, "context.getString(string.changelog_version_format)");
        TextView versionView = holder.getVersionView();
        SharedInstance stringCompanion = SharedInstance.instance;
        // Arrays.copyOf on a one-element array gives the same single argument, so the format's
        // placeholder receives item.getVersion().
        String versionText = String.format(format, Arrays.copyOf(new Object[]{item.getVersion()}, 1));
        Intrinsics.checkNotNullExpressionValue(versionText, "java.lang.String.format(format, *args)");
        versionView.setText((CharSequence)versionText);

        // Starts empty, so an entry with no changes leaves the changes view blank.
        String changesText = "";

        // One bulleted line per change
        String change;
        // The append sits in the loop's update step, which runs after next() has set change, so
        // each change gets one bullet and a newline. For example, changes "Fix A" and "Add B" give
        // "• Fix A\n• Add B\n", with a newline also left after the last line.
        for(Iterator iterator = item.getChanges().iterator(); iterator.hasNext(); changesText = changesText + "\u2022 " + change + "\n") {
            change = (String)iterator.next();
        }

        holder.getChangesView().setText((CharSequence)changesText);
    }

    @Override
    public ChangeLogAdapter.ChangeLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        View view = ContextUtilsKt.inflateLayout(context, 2131558442, parent, false);
        // Each inflated row gets its own holder, and that holder keeps the row's text views for
        // later binds.
        return new ChangeLogAdapter.ChangeLogViewHolder(view);
    }

    public ChangeLogAdapter(List<ChangeLogHelper.ChangeLogItem> changelogList) {
        Intrinsics.checkNotNullParameter(changelogList, "changelogList");
        this.items = changelogList;
    }

    /**
     * Caches the version and changes text views of one row, so binding does not search the row's
     * views again.
     */
    public static final class ChangeLogViewHolder extends RecyclerView.ViewHolder {
        private final TextView changesView;
        private final TextView versionView;

        public final TextView getChangesView() {
            return this.changesView;
        }

        public final TextView getVersionView() {
            return this.versionView;
        }

        public ChangeLogViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Both lookups are null-checked, so a row layout missing either id throws here rather
            // than at bind time.
            TextView view = itemView.findViewById(R.id.change_log_version);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.change_log_version");
            this.versionView = view;
            view = itemView.findViewById(R.id.change_log_changes);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.change_log_changes");
            this.changesView = view;
        }
    }
}
