// Stand-in for com.amulyakhare.textdrawable.TextDrawable (the TextDrawable library,
// com.amulyakhare:com.amulyakhare.textdrawable), written for this project: the library is not
// served here. A ShapeDrawable filled with a color that draws a text centred on it in white; only
// the builder calls the app makes are here (size in beginConfig/endConfig, buildRound).
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Text colour, font and font size are fixed here at white, sans-serif-light and half the smaller
 * side, which are the library's defaults. The library's builder can change them with textColor,
 * useFont and fontSize, and can also add a border, bold or upper-case text and build other shapes;
 * none of that exists in this stub.
 */
public class TextDrawable extends ShapeDrawable {
    private final Paint textPaint;
    private final String text;
    private final int width;
    private final int height;
    private final int fontSize;

    private TextDrawable(Builder builder) {
        super(builder.shape);
        this.width = builder.width;
        this.height = builder.height;
        this.fontSize = builder.fontSize;
        this.text = builder.text;
        this.textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
        getPaint().setColor(builder.color);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        // A size of -1 (the default) follows the bounds the drawable is given.
        int w = this.width < 0 ? r.width() : this.width;
        int h = this.height < 0 ? r.height() : this.height;
        textPaint.setTextSize(this.fontSize < 0 ? Math.min(w, h) / 2 : this.fontSize);
        canvas.drawText(text, w / 2f, h / 2f - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public interface IConfigBuilder {
        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRound(String text, int color);
    }

    private static final class Builder implements IConfigBuilder, IShapeBuilder {
        private String text = "";
        private int color = Color.GRAY;
        private final int textColor = Color.WHITE;
        private int width = -1;
        private int height = -1;
        private Shape shape = new RectShape();
        private final Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        private final int fontSize = -1;

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            this.shape = new OvalShape();
            this.color = color;
            this.text = text;
            return new TextDrawable(this);
        }
    }
}
