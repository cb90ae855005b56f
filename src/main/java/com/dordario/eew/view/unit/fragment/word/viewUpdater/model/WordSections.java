/*
 * Six constants naming the parts of a word page.
 */
package com.dordario.eew.view.unit.fragment.word.viewUpdater.model;

public enum WordSections {
   WORD,
   DEFINITION,
   EXAMPLE,
   PICTURE,
   NOTE,
   EXTRA_CONTENT
}
