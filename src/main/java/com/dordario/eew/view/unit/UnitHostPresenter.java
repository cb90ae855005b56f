package com.dordario.eew.view.unit;

/**
 * The unit activity's presenter as UnitFragmentPresenter sees it.
 */
public interface UnitHostPresenter extends UnitHost {
}
