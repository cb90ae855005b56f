/*
 * A mutable holder of paging values tied to a fixed slot number. Start, end, size, limit and
 * offset start at -1, step starts at 1, label starts as "" and flagged starts as false. Apart from
 * the label null check, the setters accept any value without checks, and nothing here relates the
 * fields to each other.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PagingState {
    private boolean flagged;
    private int limit;
    private int offset;
    private String label;
    private int size;
    private int step;
    /**
     * slot is the only field fixed at construction; every other field can be reassigned.
     */
    private final int slot;

    private int start;
    private int end;

    public PagingState(int slot) {
        this.slot = slot;
        this.start = -1;
        this.end = -1;
        this.label = "";
        this.size = -1;
        this.step = 1;
        this.limit = -1;
        this.offset = -1;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setLabel(String str) {
        // A null label is rejected here, so the label getter never returns null.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        label = str;
    }

    public final void setStep(int step) {
        this.step = step;
    }

    public final void setEnd(int end) {
        this.end = end;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final int getOffset() {
        return offset;
    }

    public final int getLimit() {
        return limit;
    }

    public final int getSize() {
        return size;
    }

    public final String getLabel() {
        return label;
    }

    public final int getStep() {
        return step;
    }

    public final int getSlot() {
        return slot;
    }

    public final int getEnd() {
        return end;
    }

    public final int getStart() {
        return start;
    }
}
