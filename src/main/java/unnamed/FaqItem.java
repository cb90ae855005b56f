/*
 * Gson-mapped entry whose two fields start empty. A missing key therefore leaves an empty string,
 * as long as Gson builds the object through its no-argument constructor.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One help (FAQ) entry of the help content that ghc answers with.
 */
public final class FaqItem {
    @Expose
    @SerializedName("question")
    private String question = "";
    @Expose
    @SerializedName("answer")
    private String answer = "";

    public final String getQuestion() {
        return this.question;
    }

    public final String getAnswer() {
        return this.answer;
    }
}
