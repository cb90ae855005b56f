/*
 * Text view that registers itself as its own touch listener and starts a drag carrying its current
 * text as plain-text ClipData on touch.
 */
package com.dordario.eew.view.widgets.exercise;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseDraggableTextView extends AppCompatTextView implements View.OnTouchListener {

    public ExerciseDraggableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "v");
        CharSequence text = getText();
        ClipData.Item item = new ClipData.Item(text);
        ClipData clipData = new ClipData(text, new String[] { "text/plain" }, item);
        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
        // startDragAndDrop exists from API 24; older releases use startDrag with the same
        // arguments.
        if (Build.VERSION.SDK_INT >= 24) {
            view.startDragAndDrop(clipData, dragShadowBuilder, view, 0);
            return true;
        }
        view.startDrag(clipData, dragShadowBuilder, view, 0);
        return true;
    }
}
