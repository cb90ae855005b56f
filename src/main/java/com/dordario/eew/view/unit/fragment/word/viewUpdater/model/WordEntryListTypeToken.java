/*
 * Gson TypeToken capturing List<? extends WordEntry>, so entry JSON deserializes with its element
 * type.
 */
package com.dordario.eew.view.unit.fragment.word.viewUpdater.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.WordEntry;

public final class WordEntryListTypeToken extends TypeToken<List<? extends WordEntry>> {
   WordEntryListTypeToken() {}
}
