/*
 * Value type holding three counts for a unit (remaining, learning, learned) with value equality,
 * so two statuses with the same counts compare equal and hash alike. The fields can only be read
 * from outside, through the getters.
 */
package com.dordario.eew.view.unit.units;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UnitLearningStatus {

    private int remaining;
    private int learning;
    private int learned;
    public UnitLearningStatus(int remaining, int learning, int learned) {
        super();

        this.remaining = remaining;
        this.learning = learning;
        this.learned = learned;
    }

    public UnitLearningStatus() {
        // Defaults to 20 remaining and none learning or learned.
        this(20, 0, 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnitLearningStatus)) {
            return false;
        } else {
            UnitLearningStatus localUnitLearningStatus = (UnitLearningStatus) other;
            if (remaining != localUnitLearningStatus.remaining) {
                return false;
            } else if (learning != localUnitLearningStatus.learning) {
                return false;
            } else return learned == localUnitLearningStatus.learned;
        }
    }

    public int hashCode() {
        // Combines the fields in declaration order. For the default counts (20, 0, 0) this gives
        // (20*31+0)*31+0 = 19220.
        return (remaining * 31 + learning) * 31 + learned;
    }

    @NonNull
    @Override
    public String toString() {
        return "UnitLearningStatus(remaining=" + remaining + ", learning=" + learning + ", learned=" + learned + ")";
    }

    public final int getRemaining() {
        return remaining;
    }

    public final int getLearning() {
        return learning;
    }

    public final int getLearned() {
        return learned;
    }
}
