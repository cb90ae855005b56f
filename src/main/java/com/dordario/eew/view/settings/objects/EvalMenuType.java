/*
 * Four menu-type constants; isLinear is true for exactly the two LINEAR ones.
 */
package com.dordario.eew.view.settings.objects;

public enum EvalMenuType {
    LINEAR_MENU,
    ARC_MENU,
    ARC_MENU_OPEN,
    LINEAR_MENU_HIDE;

    public final boolean isLinear() {
        return this == LINEAR_MENU || this == LINEAR_MENU_HIDE;
    }
}
