/*
 * Lists backup files, and each file's fileId doubles as its list position; refreshPositions
 * restores that match after each removal. Renames and removals are addressed by that id, and a tap
 * hands the file and its row view to the presenter.
 */
package com.dordario.eew.view.settings.backup.backupFiles;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.eew.R;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import unnamed.ItemAdapter;
import unnamed.BaseViewHolder;

public final class BackupFilesAdapter extends ItemAdapter<BackupFile, BackupFilesPresenter, BackupFilesAdapter.BackupFileViewHolder> {

    public BackupFilesAdapter(List<BackupFile> itemList, BackupFilesPresenter presenter) {
        // Works on a mutable copy, so removals change only the adapter's own list.
        super(CollectionsKt.toMutableList(itemList), presenter);

    }


    /**
     * Renumbers each file with its current index, then redraws all rows so their shown numbers
     * match. For example, removing id 1 from ids 0, 1, 2 leaves the remaining files as 0 and 1.
     */
    private void refreshPositions() {
        Iterator<BackupFile> iterator = getItems().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            BackupFile item = iterator.next();
            int nextIndex = index + 1;
            // A negative index can only come from int overflow past Integer.MAX_VALUE items.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            item.setFileId( index);
            index = nextIndex;
        }
        notifyDataSetChanged();
    }

    public void updateFileName(int fileId, String fileName) {
        // An id outside the list gives null, and the call then does nothing.
        BackupFile backupFile = (BackupFile)CollectionsKt.getOrNull((List)getItems(), fileId);
        if (backupFile != null) {
            // The item names the renamed file, and shows the note read from that name.
            backupFile.setFileName(fileName);
            backupFile.parseFileName(backupFile.getFileDate());
            notifyItemChanged(fileId);
        }
    }

    @Override
    public BackupFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackupFileViewHolder(createView(parent));
    }

    public void removeItem(int fileId) {
        // An int argument selects List.remove by index, so fileId must be a current position.
        getItems().remove(fileId);
        notifyItemRemoved(fileId);
        refreshPositions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_backup_list_layout;
    }


    public static final class BackupFileViewHolder extends BaseViewHolder<BackupFile, BackupFilesPresenter> {

        public BackupFileViewHolder(View view) {
            super(view);
        }


        private void onItemClicked(BackupFilesPresenter presenter, BackupFile item, View view) {
            // The presenter gets the whole row view, not the clicked view argument.
            View itemView = this.itemView;
            presenter.onBackupItemSelected(item, itemView);
        }

        @Override
        public void bind(BackupFile item, BackupFilesPresenter presenter) {
            TextView dateView = (TextView) itemView.findViewById(R.id.backup_list_row_date);
            if (dateView != null) {
                dateView.setText(item.getFileDate());
            }
            TextView noteView = (TextView) itemView.findViewById(R.id.backup_list_row_note);
            if (noteView != null) {
                noteView.setText(item.getFileExtra());
            }
            TextView indexView = (TextView) itemView.findViewById(R.id.backup_list_row_index);
            if (indexView != null) {
                // Shows the one-based position, so fileId 0 appears as ":1"; Locale.ENGLISH keeps
                // the digits Latin.
                String format = String.format(Locale.ENGLISH, ":%d", Integer.valueOf(item.getFileId() + 1));
                indexView.setText(format);
            }

            itemView.setOnClickListener((view) -> {
                onItemClicked(presenter, item, view);
            });
        }
    }
}
