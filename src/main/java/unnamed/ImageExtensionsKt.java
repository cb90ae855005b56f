/*
 * Extension helpers that build Iconics icon drawables, load images with Glide into views or
 * callbacks, and make round letter avatars. Each icon builder creates an IconicsDrawable and
 * applies a Function1 configurator that sets the icon, size resource and color resource. Some
 * builders reuse singleton configurators; others capture their arguments in a local class. Most
 * image loaders share one pattern: take a file name from the URL and look for that file under
 * StoragePaths. If it exists, they load it with disk caching off; otherwise they load the URL with
 * disk caching on and an ObjectKey signature built from the file name.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dordario.eew.util.StoragePaths;
import androidx.appcompat.content.res.AppCompatResources;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.io.File;

public final class ImageExtensionsKt {
   /**
    * color is a color resource id, because it is passed to setColorRes rather than used as a color
    * value.
    */
   public static final com.mikepenz.iconics.IconicsDrawable backIcon(Context $this$backIcon, int color) {
      Intrinsics.checkNotNullParameter($this$backIcon, "<this>");
      // A local class that captures color and applies the back-arrow icon, a fixed size resource
      // and that color when apply invokes it.
      final class BackIconConfig extends Lambda implements Function1 {
         public final void configure(com.mikepenz.iconics.IconicsDrawable $this$apply) {
            Intrinsics.checkNotNullParameter($this$apply, "$this$apply");
            com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt.icon($this$apply, GoogleMaterial.Icon.gmd_arrow_back);
            com.mikepenz.iconics.utils.IconicsConvertersKt.setSizeRes($this$apply, 2131165788);
            com.mikepenz.iconics.utils.IconicsConvertersKt.setColorRes($this$apply, color);
         }

         @Override
         public Object invoke(Object o) {
            configure((com.mikepenz.iconics.IconicsDrawable) o);
            return kotlin.Unit.INSTANCE;
         }

         BackIconConfig() {
            super(1);
         }
      }
      return new com.mikepenz.iconics.IconicsDrawable($this$backIcon).apply(new BackIconConfig());
   }

   public static final com.mikepenz.iconics.IconicsDrawable iconBase(Context $this$iconBase, com.mikepenz.iconics.typeface.IIcon icon) {
      Intrinsics.checkNotNullParameter($this$iconBase, "<this>");
      Intrinsics.checkNotNullParameter(icon, "icon");
      // Uses the shared DefaultIconConfig singleton, so every call gets the same size and color
      // resources without allocating a new configurator.
      return (new com.mikepenz.iconics.IconicsDrawable($this$iconBase, icon)).apply(DefaultIconConfig.INSTANCE);
   }

   public static final com.mikepenz.iconics.IconicsDrawable iconMedium(Context $this$iconMedium, com.mikepenz.iconics.typeface.IIcon icon) {
      Intrinsics.checkNotNullParameter($this$iconMedium, "<this>");
      Intrinsics.checkNotNullParameter(icon, "icon");
      // MediumSizeConfig applies the same two resource ids as DefaultIconConfig, so iconMedium and
      // iconBase currently produce identical drawables.
      return (new com.mikepenz.iconics.IconicsDrawable($this$iconMedium, icon)).apply(MediumSizeConfig.INSTANCE);
   }

   public static final com.mikepenz.iconics.IconicsDrawable iconPlain(Context $this$iconPlain, com.mikepenz.iconics.typeface.IIcon icon) {
      Intrinsics.checkNotNullParameter($this$iconPlain, "<this>");
      Intrinsics.checkNotNullParameter(icon, "icon");
      // No configurator is applied, so size and color stay at the IconicsDrawable defaults.
      return new com.mikepenz.iconics.IconicsDrawable($this$iconPlain, icon);
   }

   public static final com.mikepenz.iconics.IconicsDrawable iconSized(Context $this$iconSized, com.mikepenz.iconics.typeface.IIcon icon) {
      Intrinsics.checkNotNullParameter($this$iconSized, "<this>");
      Intrinsics.checkNotNullParameter(icon, "icon");
      // SizedConfig sets only a size resource and leaves the color at its default.
      return (new com.mikepenz.iconics.IconicsDrawable($this$iconSized, icon)).apply(SizedConfig.INSTANCE);
   }

   public static final com.mikepenz.iconics.IconicsDrawable iconSmall(Context $this$iconSmall, com.mikepenz.iconics.typeface.IIcon icon) {
      Intrinsics.checkNotNullParameter($this$iconSmall, "<this>");
      Intrinsics.checkNotNullParameter(icon, "icon");
      // SmallSizeConfig sets its own size resource and the same color resource that iconWithSize
      // uses.
      return (new com.mikepenz.iconics.IconicsDrawable($this$iconSmall, icon)).apply(SmallSizeConfig.INSTANCE);
   }

   /**
    * size is a dimension resource id, not pixels, because it goes to setSizeRes.
    */
   public static final com.mikepenz.iconics.IconicsDrawable iconWithSize(Context $this$iconWithSize, com.mikepenz.iconics.typeface.IIcon icon, int size) {
      Intrinsics.checkNotNullParameter($this$iconWithSize, "<this>");
      Intrinsics.checkNotNullParameter(icon, "icon");
      // Captures icon and size; the drawable is constructed without an icon, and the icon is
      // assigned inside configure.
      final class IconWithSizeConfig extends Lambda implements Function1 {
         public final void configure(com.mikepenz.iconics.IconicsDrawable $this$apply) {
            Intrinsics.checkNotNullParameter($this$apply, "$this$apply");
            com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt.icon($this$apply, icon);
            com.mikepenz.iconics.utils.IconicsConvertersKt.setSizeRes($this$apply, size);
            com.mikepenz.iconics.utils.IconicsConvertersKt.setColorRes($this$apply, 2131100063);
         }

         @Override
         public Object invoke(Object o) {
            configure((com.mikepenz.iconics.IconicsDrawable) o);
            return kotlin.Unit.INSTANCE;
         }

         IconWithSizeConfig() {
            super(1);
         }
      }
      return (new com.mikepenz.iconics.IconicsDrawable($this$iconWithSize)).apply(new IconWithSizeConfig());
   }

   /**
    * Same as iconWithSize, except that the caller also supplies the color resource instead of
    * getting a fixed one.
    */
   public static final com.mikepenz.iconics.IconicsDrawable iconWithSizes(Context $this$iconWithSizes, com.mikepenz.iconics.typeface.IIcon icon, int size, int color) {
      Intrinsics.checkNotNullParameter($this$iconWithSizes, "<this>");
      Intrinsics.checkNotNullParameter(icon, "icon");
      final class IconWithSizesConfig extends Lambda implements Function1 {
         public final void configure(com.mikepenz.iconics.IconicsDrawable $this$apply) {
            Intrinsics.checkNotNullParameter($this$apply, "$this$apply");
            com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt.icon($this$apply, icon);
            com.mikepenz.iconics.utils.IconicsConvertersKt.setSizeRes($this$apply, size);
            com.mikepenz.iconics.utils.IconicsConvertersKt.setColorRes($this$apply, color);
         }

         @Override
         public Object invoke(Object o) {
            configure((com.mikepenz.iconics.IconicsDrawable) o);
            return kotlin.Unit.INSTANCE;
         }

         IconWithSizesConfig() {
            super(1);
         }
      }
      return (new com.mikepenz.iconics.IconicsDrawable($this$iconWithSizes)).apply(new IconWithSizesConfig());
   }

   public static final void loadBitmap(Context $this$loadBitmap, String url, Function1<? super Bitmap, kotlin.Unit> onImageReady) {
      Intrinsics.checkNotNullParameter($this$loadBitmap, "<this>");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(onImageReady, "onImageReady");
      // The file name found from the URL is both the local file to look for and the cache
      // signature used for remote loads, so two URLs with the same file name share one cache
      // entry.
      String fileName = AppUtilsKt.getFileName(url);
      File file = AppUtilsKt.toFile(StoragePaths.getFilePath(fileName));
      com.dordario.eew.libraries.glide.GlideRequest<Bitmap> request = com.dordario.eew.libraries.glide.GlideApp.with($this$loadBitmap).asBitmap().dontAnimate();
      com.dordario.eew.libraries.glide.GlideRequest<Bitmap> source;
      // A local copy is read directly with disk caching disabled, because it is already on disk.
      if (file.exists()) {
         source = request.load(file)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
      } else {
         // A remote load caches both source and decoded data; the ObjectKey signature ties the
         // cache key to the file name.
         source = request.load(url)
               .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .signature(new ObjectKey(fileName));
      }

      // The callback receives null on failure and the decoded Bitmap on success; clearing the
      // target does nothing.
      source.into(new CustomTarget<Bitmap>() {
         @Override
         public void onLoadFailed(Drawable errorDrawable) {
            onImageReady.invoke(null);
         }

         @Override
         public void onLoadCleared(Drawable placeholder) {
         }

         @Override
         public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            Intrinsics.checkNotNullParameter(resource, "resource");
            onImageReady.invoke(resource);
         }
      });
   }

   public static final void loadCachedImage(ImageView $this$loadCachedImage, String url) {
      Intrinsics.checkNotNullParameter($this$loadCachedImage, "<this>");
      Intrinsics.checkNotNullParameter(url, "url");
      String fileName = AppUtilsKt.getFileName(url);
      File file = AppUtilsKt.toFile(StoragePaths.getFilePath(fileName));
      com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
      // The file check picks the cache strategy here and again below to pick the source: NONE for
      // a local file, DATA (the raw download) for a URL.
      if (file.exists()) {
         options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
      } else {
         options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
      }

      // Transformations apply in order, so the image is centre-cropped first and then given
      // rounded corners with a radius of 35 pixels.
      options.transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(35)));
      com.dordario.eew.libraries.glide.GlideRequests requestBuilder = com.dordario.eew.libraries.glide.GlideApp.with($this$loadCachedImage);
      com.dordario.eew.libraries.glide.GlideRequest<Drawable> request;
      if (file.exists()) {
         request = requestBuilder.load(file);
      } else {
         request = requestBuilder.load(url).signature(new ObjectKey(fileName));
      }

      request.dontAnimate();
      // The view hides itself when loading fails and shows itself again once a non-null drawable
      // is set, so a view hidden by an earlier failure reappears on a later success.
      request.apply(options).into(new DrawableImageViewTarget($this$loadCachedImage) {
         @Override
         public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            ViewExtensionsKt.hide($this$loadCachedImage);
         }

         @Override
         protected void setResource(Drawable resource) {
            super.setResource(resource);
            // setResource can receive null, and a null drawable must not make the view visible.
            if (resource != null) {
               ViewExtensionsKt.show($this$loadCachedImage);
            }
         }
      });
   }

   public static final void loadImage(ImageView $this$loadImage, String url, String userName) {
      Intrinsics.checkNotNullParameter($this$loadImage, "<this>");
      Intrinsics.checkNotNullParameter(url, "url");
      // Without a user name, the error image is a fixed drawable resource. With one, it is a
      // default-size round letter avatar: -1 makes textDrawable skip explicit sizing.
      Drawable errorDrawable = userName == null ? AppCompatResources.getDrawable($this$loadImage.getContext(), 2131689475) : textDrawable(userName, -1.0F);
      ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with($this$loadImage)
         .asBitmap()
         .load(url)
         .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
         .error(errorDrawable))
         .into($this$loadImage);
   }

   /**
    * fileName is passed in directly rather than taken from url, so the caller controls which local
    * file is checked and which cache signature is used.
    */
   public static final void loadImageWithCallback(ImageView $this$loadImageWithCallback, String url, String fileName, Function1<? super Integer, kotlin.Unit> afterLoad) {
      Intrinsics.checkNotNullParameter($this$loadImageWithCallback, "<this>");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      Intrinsics.checkNotNullParameter(afterLoad, "afterLoad");
      File file = AppUtilsKt.toFile(StoragePaths.getFilePath(fileName));
      com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
      if (file.exists()) {
         options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
      } else {
         options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
      }

      // Same crop-then-round pipeline as loadCachedImage, but with a 20-pixel corner radius.
      options.transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(20)));
      com.dordario.eew.libraries.glide.GlideRequests requestBuilder = com.dordario.eew.libraries.glide.GlideApp.with($this$loadImageWithCallback);
      com.dordario.eew.libraries.glide.GlideRequest<Drawable> request;
      if (file.exists()) {
         request = requestBuilder.load(file);
      } else {
         request = requestBuilder.load(url)
            .signature(new ObjectKey(fileName));
      }

      // Fixed placeholder and error drawable resources are set on the request.
      request.placeholder(2131230948);
      request.error(2131230949);
      request.apply(options).into(new DrawableImageViewTarget($this$loadImageWithCallback) {
         @Override
         protected void setResource(Drawable resource) {
            super.setResource(resource);
            // afterLoad runs on every setResource call. It receives the drawable's intrinsic width
            // in pixels, or null when the resource is null, for example 512 for a 512×256 image.
            afterLoad.invoke(resource != null ? resource.getIntrinsicWidth() : null);
         }
      });
   }

   /**
    * blurValue is passed to RoundedCorners, so it acts as the corner radius in pixels; a
    * placeholder of -1 means no placeholder.
    */
   public static final void loadRoundedImage(ImageView $this$loadRoundedImage, String url, int blurValue, int placeholder) {
      Intrinsics.checkNotNullParameter($this$loadRoundedImage, "<this>");
      Intrinsics.checkNotNullParameter(url, "url");
      // An empty URL makes no request at all; the view only shows the placeholder, if one was
      // given, and otherwise keeps its current image.
      if (url.length() == 0) {
         if (placeholder != -1) {
            $this$loadRoundedImage.setImageResource(placeholder);
         }

      } else {
         String fileName = AppUtilsKt.getFileName(url);
         File file = AppUtilsKt.toFile(StoragePaths.getFilePath(fileName));
         com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
         if (placeholder != -1) {
            options.placeholder(placeholder);
         }

         if (file.exists()) {
            options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
         } else {
            options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
         }

         // CenterInside scales the image to fit without cropping, and the corners are rounded
         // afterwards.
         options.transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(blurValue)));
         com.dordario.eew.libraries.glide.GlideRequests requestBuilder = com.dordario.eew.libraries.glide.GlideApp.with($this$loadRoundedImage);
         com.dordario.eew.libraries.glide.GlideRequest<Drawable> request;
         if (file.exists()) {
            request = requestBuilder.load(file);
         } else {
            request = requestBuilder.load(url).signature(new ObjectKey(fileName));
         }

         request.apply(options).into($this$loadRoundedImage);
      }
   }

   /**
    * desiredWidthAndHeight is a dimension resource id. It is turned into pixels and used for both
    * sides, so the result is always square; a 24-pixel dimension gives a 24×24 bitmap.
    */
   public static final Drawable scaleDrawable(Context $this$scaleDrawable, Drawable drawable, int desiredWidthAndHeight) {
      Intrinsics.checkNotNullParameter($this$scaleDrawable, "<this>");
      Intrinsics.checkNotNullParameter(drawable, "drawable");
      int pixels = $this$scaleDrawable.getResources().getDimensionPixelSize(desiredWidthAndHeight);
      Bitmap scaledBitmap = androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, pixels, pixels, null);
      return new BitmapDrawable($this$scaleDrawable.getResources(), scaledBitmap);
   }

   public static final void clearBackground(View $this$clearBackground) {
      Intrinsics.checkNotNullParameter($this$clearBackground, "<this>");
      // Sets a fixed framework resource as the view's background.
      $this$clearBackground.setBackgroundResource(17170445);
   }

   /**
    * Builds a round tile that shows the first character of the string. The tile color comes from
    * the MATERIAL ColorGenerator keyed by that character, so equal initials get equal colors.
    */
   public static final Drawable textDrawable(String $this$textDrawable, float size) {
      Intrinsics.checkNotNullParameter($this$textDrawable, "<this>");
      // The float is truncated toward zero, so any size between -1.99 and -1.0 becomes -1 and
      // takes the default-size branch. For example, "alice" with 40.0 gives an "a" tile 40×40.
      int intSize = (int)size;
      ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
      // An empty text falls back to "?" as the displayed character
      String userChar = String.valueOf(($this$textDrawable.length() == 0 ? "?" : $this$textDrawable).charAt(0));
      TextDrawable drawable;
      if (intSize != -1) {
         drawable = TextDrawable.builder().beginConfig().width(intSize).height(intSize).endConfig().buildRound(userChar, colorGenerator.getColor(userChar));
         Intrinsics.checkNotNullExpressionValue(drawable,
               "{\n      TextDrawable.builder().beginConfig().width(size).height(size)\n              .endConfig().buildRound(userChar, colorGenerator.getColor(userChar))\n   }");
      } else {
         drawable = TextDrawable.builder().buildRound(userChar, colorGenerator.getColor(userChar));
         Intrinsics.checkNotNullExpressionValue(drawable, "builder().buildRound(userChar, colorGenerator.getColor(userChar))");
      }
      return drawable;
   }

   /**
    * Kotlin default-argument bridge: when bit 0 of mask is set, the caller left color out and a
    * fixed color resource is used. For example, mask 1 with color 0 calls backIcon with that
    * resource.
    */
   public static com.mikepenz.iconics.IconicsDrawable backIcon$default(Context context, int color, int mask, Object unused) {
      if ((mask & 1) != 0) {
         color = 2131100048;
      }

      return backIcon(context, color);
   }

   /**
    * Same default-color rule as backIcon$default, applied to searchIcon.
    */
   public static com.mikepenz.iconics.IconicsDrawable searchIcon$default(Context context, int color, int mask, Object unused) {
      if ((mask & 1) != 0) {
         color = 2131100048;
      }

      return searchIcon(context, color);
   }

   public static final com.mikepenz.iconics.IconicsDrawable searchIcon(Context $this$searchIcon, int color) {
      Intrinsics.checkNotNullParameter($this$searchIcon, "<this>");
      // Same as the backIcon configurator, except that it uses the search glyph.
      final class SearchIconConfig extends Lambda implements Function1 {
         public final void configure(com.mikepenz.iconics.IconicsDrawable $this$apply) {
            Intrinsics.checkNotNullParameter($this$apply, "$this$apply");
            com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt.icon($this$apply, GoogleMaterial.Icon.gmd_search);
            com.mikepenz.iconics.utils.IconicsConvertersKt.setSizeRes($this$apply, 2131165788);
            com.mikepenz.iconics.utils.IconicsConvertersKt.setColorRes($this$apply, color);
         }

         @Override
         public Object invoke(Object o) {
            configure((com.mikepenz.iconics.IconicsDrawable) o);
            return kotlin.Unit.INSTANCE;
         }

         SearchIconConfig() {
            super(1);
         }
      }
      return new com.mikepenz.iconics.IconicsDrawable($this$searchIcon)
         .apply(new SearchIconConfig());
   }
}
