/*
 * An immutable value pairing a TextView with the Editable it held after a text change; equals,
 * hashCode and toString all use both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.widget.TextView;

public final class TextViewAfterTextChangeEvent {
   private final TextView view;
   /**
    * May be null; hashCode and equals handle that case.
    */
   private final Editable editable;

   public TextViewAfterTextChangeEvent(TextView view, Editable editable) {
      Intrinsics.checkNotNullParameter(view, "view");
      this.view = view;
      this.editable = editable;
   }

   public final Editable getEditable() {
      return this.editable;
   }

   @Override
   public String toString() {
      return "TextViewAfterTextChangeEvent(view=" + this.view + ", editable=" + this.editable + ")";
   }

   @Override
   public int hashCode() {
      // Computed as 31 × hash(view) + hash(editable), using 0 for null; hashes of 2 and 5 give 67.
      int result = (this.view != null ? this.view.hashCode() : 0) * 31;
      return result + (this.editable != null ? this.editable.hashCode() : 0);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TextViewAfterTextChangeEvent)) {
         return false;
      } else {
         TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent)other;
         // Intrinsics.areEqual is a null-safe equals, so two events with the same view and null
         // editables compare equal.
         if (!Intrinsics.areEqual(this.view, event.view)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.editable, event.editable);
         }
      }
   }
}
