/*
 * Builds a plain-text summary of one word card and opens the system share chooser with it. Each
 * card field goes on its own line after a localized label. A separator, a localized footer and a
 * fixed channel line follow, and the chooser is started from the caller's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;

public final class CardSharer {
   public final void shareCard(Context context, WordDataModel card) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(card, "card");
      String message = context.getString(2131887147);
      // Text and lesson share the first line as "label : text [lesson]". The other fields follow
      // in a fixed order, each value inserted as its getter returns it.
      message = message + " : " + card.getText() + " [" + card.getLesson() + "]\n" + context.getString(2131886865) + " : " + card.getNote() + '\n' + context.getString(2131886706) + " : " + card.getType() + '\n' + context.getString(2131886342) + " : " + card.getTranslation() + '\n' + context.getString(2131886480) + " : " + card.getPronunciation() + '\n' + context.getString(2131886481) + " : " + card.getPersianExample() + '\n' + "-----\n" + context.getString(2131886161) + "\n" + "Telegram channel : https://t.me/sample_channel";
      Intent sendIntent = new Intent("android.intent.action.SEND");
      sendIntent.putExtra("android.intent.extra.SUBJECT", context.getString(2131886162));
      sendIntent.putExtra("android.intent.extra.TEXT", message);
      sendIntent.setType("text/plain");
      Intent shareIntent = Intent.createChooser(sendIntent, "Share via : ");
      shareIntent.addFlags(268435456);
      context.startActivity(shareIntent);
   }
   private CardSharer() {
   }

   public static final CardSharer INSTANCE = new CardSharer();
}
