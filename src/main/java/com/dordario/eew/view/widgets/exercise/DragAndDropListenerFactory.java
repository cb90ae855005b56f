package com.dordario.eew.view.widgets.exercise;

import unnamed.Function0;
import unnamed.LambdaBase;

/**
 * The shared instance is only the factory; each lazy call gets a new BlankDragListener.
 */
final class DragAndDropListenerFactory extends LambdaBase<BlankDragListener> implements Function0<BlankDragListener> {
    public static final DragAndDropListenerFactory instance = new DragAndDropListenerFactory();

    DragAndDropListenerFactory() {
        super(0);
    }

    @Override
    public final BlankDragListener invoke() {
        return new BlankDragListener();
    }
}
