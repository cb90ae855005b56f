/*
 * Function0 that builds a new BlankDragListener on each invoke; WordBlankTextView hands the shared
 * instance to LazyKt.lazy, so each of those views makes one listener on first use.
 */
package com.dordario.eew.view.widgets.exercise;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DragAndDropListenerFactory extends Lambda<BlankDragListener> implements Function0<BlankDragListener> {
    public static final DragAndDropListenerFactory instance = new DragAndDropListenerFactory();

    DragAndDropListenerFactory() {
        super(0);
    }

    @Override
    public final BlankDragListener invoke() {
        return new BlankDragListener();
    }
}
