/*
 * Holds the navigation argument for the ticket detail screen, a single int ticket id, and converts
 * it to and from a Bundle under the key "ticketId". A missing key, or the no-argument constructor,
 * gives -1. Equality and hash code depend only on the id.
 */
package com.dordario.eew.view.support.fragments.ticketDetail;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SupportFragmentTicketDetailArgs implements NavArgs {
    public static final Companion Companion = new Companion(null);
    private final int ticketId;

    public SupportFragmentTicketDetailArgs(int ticketId) {
        this.ticketId = ticketId;
    }

    public final int getTicketId() {
        return this.ticketId;
    }

    public final Bundle toBundle() {
        Bundle result = new Bundle();
        result.putInt("ticketId", this.ticketId);
        return result;
    }

    public SupportFragmentTicketDetailArgs(int ticketId, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 set in the mask means ticketId was left out, so -1 replaces it. For example, mask
        // 1 with 0 gives -1, and mask 0 with 7 gives 7.
        this((defaultsMask & 1) != 0 ? -1 : ticketId);
    }

    public SupportFragmentTicketDetailArgs() {
        this(0, 1, (DefaultConstructorMarker)null);
    }


    public static final SupportFragmentTicketDetailArgs fromBundle(Bundle bundle) {
        return SupportFragmentTicketDetailArgs.Companion.readArgs(bundle);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SupportFragmentTicketDetailArgs)) {
            return false;
        } else {
            SupportFragmentTicketDetailArgs that = (SupportFragmentTicketDetailArgs)other;
            return this.ticketId == that.ticketId;
        }
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which stays consistent with equals.
        return this.ticketId;
    }

    @Override
    public String toString() {
        return "SupportFragmentTicketDetailArgs(ticketId=" + this.ticketId + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final SupportFragmentTicketDetailArgs readArgs(Bundle bundle) {
            // Sets the class loader before any read; bundle must be non-null, because it is used
            // without a check.
            bundle.setClassLoader(SupportFragmentTicketDetailArgs.class.getClassLoader());
            int ticketId;
            if (bundle.containsKey("ticketId")) {
                ticketId = bundle.getInt("ticketId");
            } else {
                ticketId = -1;
            }

            return new SupportFragmentTicketDetailArgs(ticketId);
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
