/*
 * Maps a message's numeric delivery status to an icon and, for some statuses, a color and label
 * resource, and can set that icon on an IconicsImageView. FACTORY.forStatus builds a new subclass
 * for ids 1 to 4 and falls back to SentStatus for any other id. SupportMessage stores only the id
 * and rebuilds the model through this factory. The base getColorRes and getLabelRes return -1, and
 * ReadStatus and SentStatus keep those, so -1 from them means there is no color or label.
 */
package com.dordario.eew.view.support.fragments.objects;

import android.content.Context;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import unnamed.ImageExtensionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TicketStatusModel {
    public static final Factory FACTORY = new Factory(null);
    /**
     * Java fields are not overridden, so same-named private fields in subclasses shadow these.
     * Subclasses expose their own values only by overriding the getters.
     */
    private final int colorRes = -1;
    private final int labelRes = -1;

    private TicketStatusModel() {
    }

    public abstract int getStatusId();

    public abstract IIcon getIcon();

    public int getColorRes() {
        return this.colorRes;
    }

    public int getLabelRes() {
        return this.labelRes;
    }

    /**
     * Builds the drawable through the image extension helper with two fixed resource ids, so every
     * status icon gets the same treatment.
     */
    private final IconicsDrawable createIcon(Context context, IIcon baseIcon) {
        return ImageExtensionsKt.iconWithSizes(context, baseIcon, 2131165776, 2131100049);
    }

    /**
     * Does nothing for a null view. A view with no context gets null passed to setIcon; otherwise
     * a new drawable is built from getIcon on every call.
     */
    public final void applyTo(IconicsImageView view) {
        if (view != null) {
            Context context = view.getContext();
            IconicsDrawable icon;
            if (context == null) {
                icon = null;
            } else {
                icon = this.createIcon(context, this.getIcon());
            }

            view.setIcon(icon);
        }

    }

    public TicketStatusModel(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * statusId is never assigned, so it stays 0. forStatus maps 0 back to SentStatus, so storing
     * and rebuilding through SupportMessage gives the same status.
     */
    public static final class SentStatus extends TicketStatusModel {
        private int statusId;
        private final IIcon icon;

        public SentStatus() {
            super((DefaultConstructorMarker) null);
            this.icon = GoogleMaterial.Icon.gmd_done;
        }

        @Override
        public int getStatusId() {
            return this.statusId;
        }

        @Override
        public IIcon getIcon() {
            return this.icon;
        }
    }

    /**
     * Status 1, with the done_all icon and no color or label override.
     */
    public static final class ReadStatus extends TicketStatusModel {
        private final int statusId = 1;
        private final IIcon icon;

        public ReadStatus() {
            super((DefaultConstructorMarker) null);
            this.icon = GoogleMaterial.Icon.gmd_done_all;
        }

        @Override
        public int getStatusId() {
            return this.statusId;
        }

        @Override
        public IIcon getIcon() {
            return this.icon;
        }
    }

    /**
     * Status 2, with the access_time icon and its own color and label.
     */
    public static final class PendingStatus extends TicketStatusModel {
        private final int statusId = 2;
        private final IIcon icon;
        private final int colorRes;
        private final int labelRes;

        public PendingStatus() {
            super((DefaultConstructorMarker) null);
            this.icon = GoogleMaterial.Icon.gmd_access_time;
            this.colorRes = 2131100026;
            this.labelRes = 2131887050;
        }

        @Override
        public int getColorRes() {
            return this.colorRes;
        }

        @Override
        public int getStatusId() {
            return this.statusId;
        }

        @Override
        public IIcon getIcon() {
            return this.icon;
        }

        @Override
        public int getLabelRes() {
            return this.labelRes;
        }
    }

    /**
     * Status 3, with the highlight_off icon. It uses the same color resource id as BlockedStatus
     * but its own label.
     */
    public static final class FailedStatus extends TicketStatusModel {
        private final int statusId = 3;
        private final IIcon icon;
        private final int colorRes;
        private final int labelRes;

        public FailedStatus() {
            super((DefaultConstructorMarker) null);
            this.icon = GoogleMaterial.Icon.gmd_highlight_off;
            this.colorRes = 2131100025;
            this.labelRes = 2131887049;
        }

        @Override
        public int getColorRes() {
            return this.colorRes;
        }

        @Override
        public int getStatusId() {
            return this.statusId;
        }

        @Override
        public IIcon getIcon() {
            return this.icon;
        }

        @Override
        public int getLabelRes() {
            return this.labelRes;
        }
    }

    /**
     * Status 4, with the block icon; its color resource id matches FailedStatus.
     */
    public static final class BlockedStatus extends TicketStatusModel {
        private final int statusId = 4;
        private final IIcon icon;
        private final int colorRes;
        private final int labelRes;

        public BlockedStatus() {
            super((DefaultConstructorMarker) null);
            this.icon = GoogleMaterial.Icon.gmd_block;
            this.colorRes = 2131100025;
            this.labelRes = 2131887052;
        }

        @Override
        public int getColorRes() {
            return this.colorRes;
        }

        @Override
        public int getStatusId() {
            return this.statusId;
        }

        @Override
        public IIcon getIcon() {
            return this.icon;
        }

        @Override
        public int getLabelRes() {
            return this.labelRes;
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Creates a new instance on each call. For example, forStatus(3) gives FailedStatus, and 0
         * or 7 give SentStatus.
         */
        public final TicketStatusModel forStatus(int statusId) {
            TicketStatusModel status;
            switch (statusId) {
                case 1:
                    status = new ReadStatus();
                    break;
                case 2:
                    status = new PendingStatus();
                    break;
                case 3:
                    status = new FailedStatus();
                    break;
                case 4:
                    status = new BlockedStatus();
                    break;
                default:
                    status = new SentStatus();
            }

            return status;
        }

        /**
         * Forwards to the private constructor; the marker argument is ignored and exists only so
         * FACTORY can be built.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
