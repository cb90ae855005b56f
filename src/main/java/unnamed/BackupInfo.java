/*
 * A plain, mutable, Serializable holder of one unit's reading and its translations, keyed by
 * bookId and unitId. Every string starts empty rather than null, so a reading without a
 * translation reads as empty text. Both ids are 0 until set.
 */
package unnamed;

import java.io.Serializable;

/**
 * A unit's reading: its title and text, as the content database holds it (Reading&lt;N&gt;) or as
 * the user edited it (cards_db's edited_reading, keyed by book and unit).
 */
public class BackupInfo implements Serializable {
    private int bookId;
    private int unitId;
    private String title = "";
    private String reading = "";
    private String titleTranslation = "";
    private String readingTranslation = "";

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getTitleTranslation() {
        return titleTranslation;
    }

    public void setTitleTranslation(String titleTranslation) {
        this.titleTranslation = titleTranslation;
    }

    public String getReadingTranslation() {
        return readingTranslation;
    }

    public void setReadingTranslation(String readingTranslation) {
        this.readingTranslation = readingTranslation;
    }
}
