/*
 * Maps a ticket's numeric state to display resources. Each subclass carries a string resource for
 * its label and a color resource, and the answered and closed states add a second color through
 * ActionableState. FACTORY.forState turns the number stored on a ticket into a new instance: 2 to
 * 5 give answered, closed, pending and reopened, and anything else, including 1, gives open.
 * getLabel resolves the color resource against a context.
 */
package com.dordario.eew.view.support.fragments.objects;

import android.content.Context;

import unnamed.ContextUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TicketState {
    public static final Factory FACTORY = new Factory(null);

    private TicketState() {
    }

    public abstract int getTextRes();

    public abstract int getColorRes();

    /**
     * Returns the color for getColorRes, resolved through the context helper, not label text; the
     * label resource comes from getTextRes.
     */
    public final int getLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ContextUtilsKt.getColorCompat(context, getColorRes());
    }

    /**
     * Lets the nested subclasses reach the private constructor; the marker argument is ignored.
     */
    public TicketState(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * forState returns this for state number 5.
     */
    public static final class ReopenedState extends TicketState {
        private final int stateId;
        private final int labelRes;
        private final int colorRes;

        public ReopenedState() {
            super((DefaultConstructorMarker) null);
            this.stateId = 5;
            this.labelRes = 2131887058;
            this.colorRes = 2131100033;
        }

        @Override
        public int getColorRes() {
            return this.colorRes;
        }

        @Override
        public int getTextRes() {
            return this.labelRes;
        }
    }

    /**
     * forState returns this for state number 4.
     */
    public static final class PendingState extends TicketState {
        private final int stateId;
        private final int labelRes;
        private final int colorRes;

        public PendingState() {
            super((DefaultConstructorMarker) null);
            this.stateId = 4;
            this.labelRes = 2131887057;
            this.colorRes = 2131100032;
        }

        @Override
        public int getColorRes() {
            return this.colorRes;
        }

        @Override
        public int getTextRes() {
            return this.labelRes;
        }
    }

    /**
     * Returned for state 1 and for any number forState does not list, so unknown states show as
     * open.
     */
    public static final class OpenState extends TicketState {
        private final int stateId;
        private final int labelRes;
        private final int colorRes;

        public OpenState() {
            super((DefaultConstructorMarker) null);
            this.stateId = 1;
            this.labelRes = 2131887059;
            this.colorRes = 2131100034;
        }

        @Override
        public int getColorRes() {
            return this.colorRes;
        }

        @Override
        public int getTextRes() {
            return this.labelRes;
        }
    }

    /**
     * State 3. As an ActionableState it also supplies a secondary color.
     */
    public static final class ClosedState extends ActionableState {
        private final int stateId;
        private final int labelRes;
        private final int colorRes;
        private final int secondaryColorRes;

        public ClosedState() {
            this.stateId = 3;
            this.labelRes = 2131887055;
            this.colorRes = 2131100028;
            this.secondaryColorRes = 2131100029;
        }

        @Override
        public int getColorRes() {
            return this.colorRes;
        }

        @Override
        public int getTextRes() {
            return this.labelRes;
        }

        @Override
        public int getSecondaryColorRes() {
            return this.secondaryColorRes;
        }
    }

    /**
     * State 2, with its own label, main color and secondary color.
     */
    public static final class AnsweredState extends ActionableState {
        private final int stateId;
        private final int labelRes;
        private final int colorRes;
        private final int secondaryColorRes;

        public AnsweredState() {
            this.stateId = 2;
            this.labelRes = 2131887056;
            this.colorRes = 2131100030;
            this.secondaryColorRes = 2131100031;
        }

        @Override
        public int getColorRes() {
            return this.colorRes;
        }

        @Override
        public int getTextRes() {
            return this.labelRes;
        }

        @Override
        public int getSecondaryColorRes() {
            return this.secondaryColorRes;
        }
    }

    /**
     * Parent of the answered and closed states. It adds getSecondaryColorRes on top of the label
     * and color every state has.
     */
    public static abstract class ActionableState extends TicketState {
        public ActionableState() {
            super((DefaultConstructorMarker) null);
        }

        public abstract int getSecondaryColorRes();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Creates a new instance on each call. For example, forState(3) gives ClosedState, while
         * 0, 1 or 9 give OpenState.
         */
        public final TicketState forState(int stateId) {
            TicketState state;
            switch (stateId) {
                case 2:
                    state = new AnsweredState();
                    break;
                case 3:
                    state = new ClosedState();
                    break;
                case 4:
                    state = new PendingState();
                    break;
                case 5:
                    state = new ReopenedState();
                    break;
                default:
                    state = new OpenState();
            }

            return state;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
