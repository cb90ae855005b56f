/*
 * Button choices that the changelog dialog reports to its caller's callback.
 */
package com.dordario.eew.view.about.changeLog;

public enum ChangeLogCallBackEvents {
    CloseClick,
    HelpClick,
    FullVersionClick
}
