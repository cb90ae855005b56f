/*
 * Defines icon descriptors that each report a resource id through getIconRes. Subclasses reach the
 * private base constructor through the marker-taking one, passing null. FixedIcon only stores its
 * id. ConfigurableIcon also carries a mutable icon, color resource and position, and ResourceIcon
 * extends it with its own copy of the same id.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

public abstract class IconSpec {
   private IconSpec() {
   }

   public IconSpec(DefaultConstructorMarker marker) {
      this();
   }

   public abstract int getIconRes();

   public static class ConfigurableIcon extends IconSpec {
      private final int iconRes;

      public final IIcon getIcon() {
         return this.icon;
      }

      public final void setIcon(IIcon icon) {
         Intrinsics.checkNotNullParameter(icon, "<set-?>");
         this.icon = icon;
      }

      public final int getColorRes() {
         return this.colorRes;
      }

      public final void setColorRes(int colorRes) {
         this.colorRes = colorRes;
      }

      public final int getPosition() {
         return this.position;
      }

      public final void setPosition(int position) {
         this.position = position;
      }

      private IIcon icon;
      private int colorRes;
      private int position;

      public ConfigurableIcon(int iconRes) {
         super(null);
         this.iconRes = iconRes;
         // Position and color resource start at -1 and the icon at the home glyph until the
         // setters replace them.
         this.position = -1;
         this.icon = GoogleMaterial.Icon.gmd_home;
         this.colorRes = -1;
      }

      public int getIconRes() {
         return this.iconRes;
      }
   }

   public static final class FixedIcon extends IconSpec {
      private final int iconRes;

      public FixedIcon(int iconRes) {
         super(null);
         this.iconRes = iconRes;
      }

      public int getIconRes() {
         return this.iconRes;
      }
   }

   public static final class ResourceIcon extends ConfigurableIcon {
      /**
       * Holds the same value the superclass stores, so both getIconRes implementations return the
       * constructor argument.
       */
      private final int iconRes;

      public ResourceIcon(int iconRes) {
         super(iconRes);
         this.iconRes = iconRes;
      }

      public int getIconRes() {
         return this.iconRes;
      }
   }

}
