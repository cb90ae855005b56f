/*
 * Unit activity view: DialogHelper dialogs plus navigation to a destination with a bundle.
 */
package com.dordario.eew.view.unit;

import android.os.Bundle;

import unnamed.DialogHelper;

public interface UnitView extends DialogHelper {

    void navigateTo2(int destinationId, Bundle args);
}
