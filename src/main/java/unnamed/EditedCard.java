/*
 * Holds a word's five editable text fields as a serializable bean. The same fields are also
 * exposed under the names the card's detailed section reads: getWord gives the meaning, getExample
 * gives the note, and the three sentence and definition getters all give the Persian example.
 * isChangedFrom compares all five fields pairwise to decide whether an edit changed anything.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * The fields of a word the user can edit: a row of cards_db's edited_cards_table (Type, Meaning,
 * PersianExample, Pronounce, Note), keyed by the word's page index. The word model
 * (WordDataModel) extends it, so a word carries its own values of these fields.
 */
public class EditedCard implements Serializable {
    /**
     * Every field starts as an empty string, so two fresh instances compare unchanged in
     * isChangedFrom. The setters accept null, and Objects.equals counts a null as equal only to
     * another null.
     */
    private String type = "";
    private String meaning = "";
    private String persianExample = "";
    private String pronounce = "";
    private String note = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getPersianExample() {
        return persianExample;
    }

    public void setPersianExample(String persianExample) {
        this.persianExample = persianExample;
    }

    public String getPronounce() {
        return pronounce;
    }

    public void setPronounce(String pronounce) {
        this.pronounce = pronounce;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /** The edited meaning, as the word card's detailed section reads it. */
    public String getWord() {
        return meaning;
    }

    /** The edited example (the edit dialog's example field, kept as the note). */
    public String getExample() {
        return note;
    }

    /** The edited example translation, read by the detailed section as its sentence and definition. */
    public String getSentence() {
        return persianExample;
    }

    /**
     * Returns the same stored value as getSentence and getDefinition, so setting the Persian
     * example changes all three.
     */
    public String getDefinitionText() {
        return persianExample;
    }

    public String getDefinition() {
        return persianExample;
    }

    /** True when any editable field differs from the other's. */
    public boolean isChangedFrom(EditedCard other) {
        // Objects.equals handles a null field on either side, but other itself must not be null,
        // or the first field read throws NullPointerException. Two cards that differ only in their
        // note return true through the last clause.
        return !Objects.equals(type, other.type)
                || !Objects.equals(meaning, other.meaning)
                || !Objects.equals(persianExample, other.persianExample)
                || !Objects.equals(pronounce, other.pronounce)
                || !Objects.equals(note, other.note);
    }
}
