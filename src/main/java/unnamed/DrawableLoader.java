/*
 * Loads a drawable by resource id, first through AppCompatResources with an optional theme and
 * otherwise through ResourcesCompat. getDrawable themes with an explicit Theme on one context,
 * while getDrawableFromContext takes its theme from a second context. Both go through
 * loadDrawable, which picks the fallback by the kind of failure.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
   /**
    * Once a NoClassDefFoundError is seen this stays false for the process, so every later call
    * goes straight to ResourcesCompat; volatile lets other threads see the change.
    */
   private static volatile boolean canUseResourcesCompat = true;

   public static Drawable getDrawable(Context context, int drawableId, Resources.Theme theme) {
      return loadDrawable(context, context, drawableId, theme);
   }

   public static Drawable getDrawableFromContext(Context context, Context themeContext, int drawableId) {
      return loadDrawable(context, themeContext, drawableId, (Resources.Theme)null);
   }

   private static Drawable loadDrawable(Context context, Context themeContext, int drawableId, Resources.Theme theme) {
      try {
         if (canUseResourcesCompat) {
            return getDrawableFromTheme(themeContext, drawableId, theme);
         }
      } catch (NoClassDefFoundError error) {
         canUseResourcesCompat = false;
      } catch (IllegalStateException e) {
         // An IllegalStateException is retried with ContextCompat only when the two contexts
         // belong to different packages; within one package it is rethrown.
         if (!context.getPackageName().equals(themeContext.getPackageName())) {
            return ContextCompat.getDrawable(themeContext, drawableId);
         }

         throw e;
      } catch (Resources.NotFoundException ignored) {
         // falls back to loading through the resources below
      }

      // Reached after a NotFoundException, after the class error, or when the flag is off; with no
      // explicit theme the theme context's own theme is used.
      return getDrawableFromResources(themeContext, drawableId, theme == null ? themeContext.getTheme() : theme);
   }

   private static Drawable getDrawableFromResources(Context context, int drawableId, Resources.Theme theme) {
      return ResourcesCompat.getDrawable(context.getResources(), drawableId, theme);
   }

   private static Drawable getDrawableFromTheme(Context context, int drawableId, Resources.Theme theme) {
      if (theme != null) {
         context = new ContextThemeWrapper(context, theme);
      }

      return AppCompatResources.getDrawable(context, drawableId);
   }
}
