/*
 * A Gson model for one word sense, with type, definition, translated definition, synonyms and
 * antonyms. It also has a helper that joins a list into display text. Strings default to empty and
 * lists to empty lists when the JSON leaves them out.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class WordEntry {
    @Expose
    @SerializedName("Type")
    private String type = "";
    @Expose
    @SerializedName("Definition")
    private String definition = "";
    @Expose
    @SerializedName("Definition_translate")
    private String definitionTranslated = "";
    @Expose
    @SerializedName("Synonyms")
    private List<String> synonyms;
    @Expose
    @SerializedName("Antonyms")
    private List<String> antonyms;
    public static final Companion companion = new Companion();

    public final String getType() {
        return this.type;
    }

    public final String getDefinition() {
        return this.definition;
    }

    public final String getDefinitionTranslated() {
        return this.definitionTranslated;
    }

    public final List<String> getSynonyms() {
        return this.synonyms;
    }

    public final List<String> getAntonyms() {
        return this.antonyms;
    }

    public WordEntry() {
        super();
        this.synonyms = kotlin.collections.CollectionsKt.emptyList();
        this.antonyms = kotlin.collections.CollectionsKt.emptyList();
    }

    public static final class Companion {
        /**
         * Joins the items with " - " between them and none after the last one; an empty list gives
         * " --- ". For [a, b, c] the result is a - b - c. A StringBuilder is returned so callers
         * can keep appending.
         */
        public final StringBuilder joinWithSeparator(List<String> list) {
            StringBuilder sb = new StringBuilder();
            if (list.isEmpty()) {
                sb.append(" --- ");
            } else {
                int index = 0;

                for (String item : list) {
                    sb.append(item);
                    // Comparing the position with size minus one leaves the separator off after
                    // the last item.
                    if (index < list.size() - 1) {
                        sb.append(" - ");
                    }
                    index++;
                }
            }

            return sb;
        }

        private Companion() {
        }
    }
}
