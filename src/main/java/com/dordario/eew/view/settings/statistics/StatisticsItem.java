/*
 * Mutable row model shared by StatisticsAdapter and StatisticsDetailFragment. Numeric fields other
 * than position start at -1 and text fields start empty, so an unset value shows as -1 or blank
 * rather than null. The adapter reads title, unit, bookId, readCount and position; the fragment's
 * click handler reads bookId and itemType.
 */
package com.dordario.eew.view.settings.statistics;

public final class StatisticsItem {
    private int bookId = -1;

    public final int getBookId() {
        return this.bookId;
    }

    public final void setBookId(int i) {
        this.bookId = i;
    }

    private String unit = "";

    public final String getUnit() {
        return this.unit;
    }

    public final void setUnit(String str) {
        this.unit = str;
    }

    /**
     * Starts at 0; StatisticsAdapter uses the compact book-and-unit format only when this is 1.
     */
    private int position;

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int i) {
        this.position = i;
    }

    private int readCount = -1;

    public final int getReadCount() {
        return this.readCount;
    }

    public final void setReadCount(int i) {
        this.readCount = i;
    }

    private String title = "";

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    private int itemType = -1;

    public final int getItemType() {
        return this.itemType;
    }

    public final void setItemType(int i) {
        this.itemType = i;
    }
}
