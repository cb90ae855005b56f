/*
 * Three states of scroll movement: stopped, moving up and moving down.
 */
package com.dordario.eew.libraries.observableScrollView;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
