/*
 * Captures the generic type List of SupportMessage subtypes so the message JSON can be parsed back
 * into a typed list.
 */
package com.dordario.eew.view.support.fragments.ticketDetail;

import java.util.List;

import com.dordario.eew.view.support.fragments.objects.SupportMessage;

import com.google.gson.reflect.TypeToken;

public final class MessageListTypeToken extends TypeToken<List<? extends SupportMessage>> {
   MessageListTypeToken() {
   }
}
