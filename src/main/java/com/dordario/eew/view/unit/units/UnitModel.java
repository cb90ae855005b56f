/*
 * Mutable row model for one unit: a fixed title plus a learning status, summary, reading text,
 * unlock flag and a progress number, which callers fill in after construction. Identity depends on
 * the title alone, so equality, hashing and the empty check ignore every other field.
 */
package com.dordario.eew.view.unit.units;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Emptyable;

public final class UnitModel implements Emptyable {

    private final String title;
    private UnitLearningStatus status;
    private String summary;

    private String reading;
    private boolean unlocked;
    private int progress;

    public UnitModel(String title) {
        super();
        this.title = title;
        // Stays -1 until setProgress is called; the adapter passes this value to the presenter as
        // the unit's index.
        progress = -1;

        summary = "";
        reading = "";
        // Starts with the default status of 20 remaining.
        status = new UnitLearningStatus();
    }

    @Override
    public boolean isEmpty() {
        // A model with an empty title counts as empty.
        return title.length() == 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnitModel)) {
            return false;
        } else {
            UnitModel unitModel = (UnitModel) other;
            // Two units with the same title are equal even if their status, progress or unlock
            // state differ; hashCode agrees by hashing only the title.
            if (!title.equals(unitModel.title)) {
                return false;
            } else return true;
        }
    }

    public int hashCode() {
        return title.hashCode();
    }

    public String toString() {
        return "UnitModel(title=" + title + ")";
    }

    @NonNull
    public final String getTitle() {
        return title;
    }

    @NonNull
    public final UnitLearningStatus getStatus() {
        return status;
    }

    @NonNull
    public final String getSummary() {
        return summary;
    }

    @NonNull
    public final String getReading() {
        return reading;
    }

    public final boolean isUnlocked() {
        return unlocked;
    }

    public final int getProgress() {
        return progress;
    }

    public final void setStatus(@NonNull UnitLearningStatus status) {
        this.status = status;
    }

    public final void setSummary(@NonNull String summary) {
        this.summary = summary;
    }

    public final void setReading(@NonNull String reading) {
        this.reading = reading;
    }

    public final void setUnlocked(boolean value) {
        unlocked = value;
    }

    public final void setProgress(int value) {
        progress = value;
    }

}
