/*
 * Models the buttons of the sound service notification as a hierarchy of actions, each giving an
 * icon, a drawable fallback, a string resource title and a broadcast intent action.
 * buildNotificationAction assembles these into a NotificationCompat.Action through
 * createNotificationIcon and createPendingIntent. Variants extend a parent and override only what
 * differs. The four speed variants and the repeat-one variant swap only their icons and keep their
 * parent's title and intent action, and Play and Pause share the play intent action through
 * PlayActionBase.
 */
package com.dordario.eew.view.unit.soundPlayer.objects;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.dordario.eew.util.fonts.AppFontIcons;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import org.jetbrains.annotations.NotNull;

import unnamed.AppUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ImageExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

// ********************************
// Notification actions of the unit sound service
// ********************************
public abstract class SoundNotificationAction {
   /**
    * Abstract grouping with no members of its own; NextAction and ForwardAction extend it.
    */
   public abstract static class CustomAction extends SoundNotificationAction {
      public CustomAction() {
         super(null);
      }
   }

   /**
    * These four accessors are all that the base methods read. getIcon and getIconRes feed
    * createNotificationIcon, getTitleRes is resolved with getString, and getIntentAction becomes
    * the broadcast Intent's action.
    */
   public abstract IIcon getIcon();
   public abstract int getIconRes();
   public abstract int getTitleRes();
   public abstract String getIntentAction();

   /**
    * Passed together with getIcon() to iconWithSizes on the bitmap path of createNotificationIcon.
    */
   private final int defaultIconRes = 2131165769;

   /**
    * Abstract grouping like CustomAction; PreviousAction and RewindAction extend it.
    */
   public abstract static class DefaultAction extends SoundNotificationAction {
      public DefaultAction() {
         super(null);
      }
   }

   /**
    * Left non-final so RepeatOneAction can reuse its title and repeat intent action while
    * replacing the icon and drawable fallback.
    */
   public static class RepeatAction extends SoundNotificationAction {
      private final IIcon icon;
      private final int iconRes;
      private final int titleRes;
      private final String intentAction;
      private final int requestCode;

      public RepeatAction() {
         super(null);
         icon = GoogleMaterial.Icon.gmd_repeat;
         iconRes = 2131230929;
         titleRes = 2131887016;
         intentAction = "com.dordario.eew.unitSoundService.action.repeat";
         requestCode = 13;
      }

      @Override
      public IIcon getIcon() {
         return icon;
      }

      @Override
      public int getIconRes() {
         return iconRes;
      }

      @Override
      public int getTitleRes() {
         return titleRes;
      }

      @Override
      public String getIntentAction() {
         return intentAction;
      }
   }

   /**
    * Keeps RepeatAction's title and intent action, so both variants send the same broadcast. Its
    * own icon fields hide the parent's private ones, and the overridden getters return them
    * instead.
    */
   public static final class RepeatOneAction extends RepeatAction {
      private final IIcon icon;
      private final int iconRes;

      public RepeatOneAction() {
         super();
         this.icon = GoogleMaterial.Icon.gmd_repeat_one;
         this.iconRes = 2131230928;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }
   }

   /**
    * Like every SpeedAction subclass, changes only the icon and the fallback drawable. The title
    * and the speed intent action come from SpeedAction.
    */
   public static final class Speed200Action extends SpeedAction {
      private final IIcon icon;
      private final int iconRes;

      public Speed200Action() {
         super();
         this.icon = AppFontIcons.Icon.eew_speed_200;
         this.iconRes = 2131230934;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }
   }

   /**
    * Speed variant showing the eew_speed_150 icon; everything else is inherited from SpeedAction.
    */
   public static final class Speed150Action extends SpeedAction {
      private final IIcon icon;
      private final int iconRes;

      public Speed150Action() {
         super();
         this.icon = AppFontIcons.Icon.eew_speed_150;
         this.iconRes = 2131230933;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }
   }

   /**
    * Speed variant showing the eew_speed_50 icon; everything else is inherited from SpeedAction.
    */
   public static final class Speed50Action extends SpeedAction {
      private final IIcon icon;
      private final int iconRes;

      public Speed50Action() {
         super();
         this.icon = AppFontIcons.Icon.eew_speed_50;
         this.iconRes = 2131230935;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }
   }

   /**
    * Speed variant showing the eew_speed_75 icon; everything else is inherited from SpeedAction.
    */
   public static final class Speed75Action extends SpeedAction {
      private final IIcon icon;
      private final int iconRes;

      public Speed75Action() {
         super();
         this.icon = AppFontIcons.Icon.eew_speed_75;
         this.iconRes = 2131230936;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }
   }

   /**
    * Usable on its own with the eew_speed_100 icon and also the parent of the four speed variants.
    * Because they reuse its title and intent action, every speed button sends the same broadcast
    * action.
    */
   public static class SpeedAction extends SoundNotificationAction {
      private final IIcon icon;
      private final int iconRes;
      private final int titleRes;
      private final String intentAction;
      private final int requestCode;
      private final int defaultIconRes;

      public SpeedAction() {
         super(null);
         this.icon = AppFontIcons.Icon.eew_speed_100;
         this.iconRes = 2131230932;
         this.titleRes = 2131887022;
         this.intentAction = "com.dordario.eew.unitSoundService.action.speed";
         this.requestCode = 14;
         this.defaultIconRes = 2131165771;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }

      @Override
      public int getTitleRes() {
         return this.titleRes;
      }

      @Override
      public String getIntentAction() {
         return this.intentAction;
      }
   }

   /**
    * Extends the base directly rather than a grouping class, and broadcasts the close action with
    * the gmd_close icon.
    */
   public static final class CloseAction extends SoundNotificationAction {
      private final IIcon icon;
      private final int iconRes;
      private final int titleRes;
      private final String intentAction;
      private final int requestCode;

      public CloseAction() {
         super(null);
         this.icon = GoogleMaterial.Icon.gmd_close;
         this.iconRes = 2131230912;
         this.titleRes = 2131887005;
         this.intentAction = "com.dordario.eew.unitSoundService.action.close";
         this.requestCode = 17;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }

      @Override
      public int getTitleRes() {
         return this.titleRes;
      }

      @Override
      public String getIntentAction() {
         return this.intentAction;
      }
   }

   /**
    * Grouped under CustomAction with ForwardAction; it broadcasts the next action with the
    * gmd_skip_next icon.
    */
   public static final class NextAction extends CustomAction {
      private final IIcon icon;
      private final int iconRes;
      private final int titleRes;
      private final String intentAction;
      private final int requestCode;

      public NextAction() {
         super();
         this.icon = GoogleMaterial.Icon.gmd_skip_next;
         this.iconRes = 2131230930;
         this.titleRes = 2131887008;
         this.intentAction = "com.dordario.eew.unitSoundService.action.next";
         this.requestCode = 12;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }

      @Override
      public int getTitleRes() {
         return this.titleRes;
      }

      @Override
      public String getIntentAction() {
         return this.intentAction;
      }
   }

   public static final class ForwardAction extends CustomAction {
      private final IIcon icon;
      private final int iconRes;
      private final int titleRes;
      private final String intentAction;
      private final int requestCode;

      public ForwardAction() {
         super();
         this.icon = GoogleMaterial.Icon.gmd_fast_forward;
         this.iconRes = 2131230918;
         this.titleRes = 2131887006;
         this.intentAction = "com.dordario.eew.unitSoundService.action.forward";
         this.requestCode = 16;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }

      @Override
      public int getTitleRes() {
         return this.titleRes;
      }

      @Override
      public String getIntentAction() {
         return this.intentAction;
      }
   }

   /**
    * Fixes the intent action for PauseAction and PlayAction and leaves the icon and title to them.
    * Both therefore send the same play broadcast, and a receiver cannot tell them apart by action
    * alone.
    */
   public static abstract class PlayActionBase extends SoundNotificationAction {
      private final String intentAction;
      private final int requestCode;
      private final int defaultIconRes;

      public PlayActionBase() {
         super(null);
         this.intentAction = "com.dordario.eew.unitSoundService.action.play";
         this.requestCode = 11;
         this.defaultIconRes = 2131165770;
      }

      @Override
      public String getIntentAction() {
         return this.intentAction;
      }
   }

   public static final class PauseAction extends PlayActionBase {
      private final IIcon icon;
      private final int iconRes;
      private final int titleRes;

      public PauseAction() {
         super();
         this.icon = GoogleMaterial.Icon.gmd_pause;
         this.iconRes = 2131230926;
         this.titleRes = 2131887009;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }

      @Override
      public int getTitleRes() {
         return this.titleRes;
      }
   }

   public static final class PlayAction extends PlayActionBase {
      private final IIcon icon;
      private final int iconRes;
      private final int titleRes;

      public PlayAction() {
         super();
         this.icon = GoogleMaterial.Icon.gmd_play_arrow;
         this.iconRes = 2131230927;
         this.titleRes = 2131887010;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }

      @Override
      public int getTitleRes() {
         return this.titleRes;
      }
   }

   /**
    * Grouped under DefaultAction with RewindAction; it broadcasts the previous action with the
    * gmd_skip_previous icon.
    */
   public static final class PreviousAction extends DefaultAction {
      private final IIcon icon;
      private final int iconRes;
      private final int titleRes;
      private final String intentAction;
      private final int requestCode;

      public PreviousAction() {
         super();
         this.icon = GoogleMaterial.Icon.gmd_skip_previous;
         this.iconRes = 2131230931;
         this.titleRes = 2131887015;
         this.intentAction = "com.dordario.eew.unitSoundService.action.previous";
         this.requestCode = 10;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }

      @Override
      public int getTitleRes() {
         return this.titleRes;
      }

      @Override
      public String getIntentAction() {
         return this.intentAction;
      }
   }

   public static final class RewindAction extends DefaultAction {
      private final IIcon icon;
      private final int iconRes;
      private final int titleRes;
      private final String intentAction;
      private final int requestCode;

      public RewindAction() {
         super();
         this.icon = GoogleMaterial.Icon.gmd_fast_rewind;
         this.iconRes = 2131230919;
         this.titleRes = 2131887017;
         this.intentAction = "com.dordario.eew.unitSoundService.action.rewind";
         this.requestCode = 15;
      }

      @Override
      public IIcon getIcon() {
         return this.icon;
      }

      @Override
      public int getIconRes() {
         return this.iconRes;
      }

      @Override
      public int getTitleRes() {
         return this.titleRes;
      }

      @Override
      public String getIntentAction() {
         return this.intentAction;
      }
   }

   /**
    * When AppUtilsKt.isApiAtLeastM() returns true, renders getIcon() through iconWithSizes, with
    * defaultIconRes and a fixed integer, into a bitmap icon. Otherwise it loads the drawable
    * resource from getIconRes(). Either result is checked for null before it is returned.
    */
   @NotNull
   public IconCompat createNotificationIcon(@NotNull Context context) {
      IconCompat createWithResource;
      // The label "<this>" only names the parameter in the exception thrown when context is null.
      Intrinsics.checkNotNullParameter(context, "<this>");
      if (AppUtilsKt.isApiAtLeastM()) {
         createWithResource =
              IconCompat.createWithBitmap(ImageExtensionsKt.iconWithSizes(context, getIcon(), defaultIconRes, 2131100048).toBitmap());
         Intrinsics.checkNotNullExpressionValue(createWithResource, "IconCompat.createWithBitmap(toBitmap())");
      } else {
         // On this path the icon font is not used; the subclass's drawable resource is taken as
         // is.
         int iconRes = getIconRes();
         createWithResource = IconCompat.createWithResource(context, iconRes);
         Intrinsics.checkNotNullExpressionValue(createWithResource,
              "{\n         IconCompat.createWithResource(this, iconRes)\n      }");
      }
      return createWithResource;
   }

   @NotNull
   public PendingIntent createPendingIntent(@NotNull Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // All actions use request code 10001, and their PendingIntents stay distinct only because
      // Intent matching compares the action. Play and Pause, which share one action, therefore
      // resolve to the same PendingIntent. FLAG_IMMUTABLE stops senders from filling in the
      // intent.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10001, new Intent(getIntentAction()), PendingIntent.FLAG_IMMUTABLE);
      Intrinsics.checkNotNullExpressionValue(pendingIntent, "getBroadcast(context, 10001, Intent(intentAction), 0)");
      return pendingIntent;
   }

   /**
    * Final, so every action is built the same way: the icon, the title from
    * getString(getTitleRes()) and the broadcast PendingIntent go into one
    * NotificationCompat.Action.Builder.
    */
   public final NotificationCompat.Action buildNotificationAction(@NotNull Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      NotificationCompat.Action notificationAction = new NotificationCompat.Action.Builder(createNotificationIcon(context),
              context.getString(getTitleRes()), createPendingIntent(context)).build();
      Intrinsics.checkNotNullExpressionValue(notificationAction,
              "Builder(\n" + "              context.createNotificationIcon(),\n" +
              "              context.getString(titleRes),\n" +
              "              createPendingIntent(context)\n" + "      ).build()");
      return notificationAction;
   }

   /**
    * Private, so only classes nested here can extend the base. Subclasses call super(null), which
    * selects the overload below, and its marker argument is ignored.
    */
   private SoundNotificationAction() {
   }

   public SoundNotificationAction(DefaultConstructorMarker marker) {
      this();
   }
}
