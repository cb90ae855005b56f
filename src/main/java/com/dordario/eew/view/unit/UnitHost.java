package com.dordario.eew.view.unit;

import unnamed.PlayerHost;

/**
 * The unit activity's presenter as the unit pages see it.
 */
public interface UnitHost extends PlayerHost {
}
