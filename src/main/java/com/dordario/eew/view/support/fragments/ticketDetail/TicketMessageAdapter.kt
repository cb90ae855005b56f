/*
 * Shows a list of SupportMessage items as chat bubbles in a RecyclerView, with MessageViewHolder
 * binding each row and passing user actions to TicketDetailPresenter. Binding fills the text and
 * sender, sets the side margins and retry click, applies the status icon, label and colour, and
 * then rebuilds the action buttons. Rows are recycled, so each step resets what an earlier item
 * may have set. A message's data entries either become buttons that call openAction or are handed
 * to savePreferences. addOrUpdateMessage replaces a matching item in place or appends a new one.
 */
package com.dordario.eew.view.support.fragments.ticketDetail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordario.eew.R
import com.dordario.eew.view.support.fragments.objects.SupportMessage
import com.dordario.eew.view.support.fragments.objects.TicketAction
import com.dordario.eew.view.support.fragments.objects.TicketStatusModel
import com.google.android.material.card.MaterialCardView
import com.mikepenz.iconics.utils.IconicsUtils
import com.mikepenz.iconics.view.IconicsImageView
import unnamed.ItemAdapter
import unnamed.BaseViewHolder
import unnamed.formatPersianDate
import unnamed.getColorCompat
import unnamed.hide
import unnamed.inflateLayout
import unnamed.show

/**
 * The list is copied into a mutable list so that addOrUpdateMessage can change items without
 * touching the caller's list.
 */
class TicketMessageAdapter(itemList: List<SupportMessage>, presenter: TicketDetailPresenter) :
    ItemAdapter<SupportMessage, TicketDetailPresenter, TicketMessageAdapter.MessageViewHolder>(
        itemList.toMutableList(), presenter
    ) {

    class MessageViewHolder(view: View) :
        BaseViewHolder<SupportMessage, TicketDetailPresenter>(view) {

        /**
         * Reads an integer resource, not a dimension, treats it as dp and converts it to pixels;
         * at density 2.0 a value of 8 gives about 16 px.
         */
        private fun getDimenInPx(context: Context, i: Int): Int {
            return IconicsUtils.convertDpToPx(context.resources, context.resources.getInteger(i))
        }

        private fun setupButtons(message: SupportMessage, presenter: TicketDetailPresenter) {
            // The recycled row may still hold buttons from another message, so the layout is
            // emptied and hidden first. addButton shows it again, which means a message with only
            // preference entries leaves it hidden.
            containerView.findViewById<LinearLayout>(R.id.row_support_ticket_bubble_buttons_layout)
                ?.removeAllViews()
            containerView.findViewById<LinearLayout>(R.id.row_support_ticket_bubble_buttons_layout)
                ?.hide()
            if (message.data.isNotEmpty()) {
                message.data.forEach {
                    if (it.type == "button") {
                        addButton(it, presenter)
                    } else if (it.type == "preference" || it.type == "preferenceNonBackUp") {
                        // Preference entries are saved during binding, so each rebind of the same
                        // message saves them again.
                        presenter.savePreferences(it)
                    }
                }
            }
        }

        private fun addButton(action: TicketAction, presenter: TicketDetailPresenter) {
            val context = containerView.context
            // The view is inflated without a parent, so its layout params are set by hand: -1
            // (match parent) width, -2 (wrap content) height, and a dimen_1 top margin.
            val inflateView = context.inflateLayout(
                R.layout.row_support_ticket_button,
                null,
                false
            ) as TextView
            val dimenInPx = getDimenInPx(context, R.dimen.dimen_1)
            val layoutParams =
                LinearLayout.LayoutParams(-1, -2).apply {
                    setMargins(0, dimenInPx, 0, 0)
                }
            inflateView.layoutParams = layoutParams
            inflateView.text = action.title
            inflateView.setOnClickListener { onButtonClick(presenter, action, it) }
            containerView.findViewById<LinearLayout>(R.id.row_support_ticket_bubble_buttons_layout)
                ?.show()
            containerView.findViewById<LinearLayout>(R.id.row_support_ticket_bubble_buttons_layout)
                ?.addView(inflateView)
        }

        private fun onButtonClick(
            presenter: TicketDetailPresenter,
            action: TicketAction,
            view: View
        ) {
            presenter.openAction(action.action)
        }

        private fun applyBubbleColor(message: SupportMessage, context: Context, color: Int) {
            // Admin bubbles always use primaryPureBlack. Other bubbles use the status colour
            // resource, where -1 means none and falls back to transparent.
            val alpha = if (message.isAdmin) {
                R.color.primaryPureBlack
            } else {
                if (color == -1) R.color.transparent else color
            }
            val color2 = context.getColorCompat(alpha)
            containerView.findViewById<MaterialCardView>(R.id.row_support_ticket_bubble_card)
                ?.setCardBackgroundColor(color2)
        }

        private fun setupMessageText(message: SupportMessage) {
            if (message.isAdmin) {
                // Admin text is parsed as HTML in legacy mode (flag 0), while user text is shown
                // literally, so markup typed by a user is not rendered.
                containerView.findViewById<TextView>(R.id.row_support_ticket_bubble_message)?.text =
                    HtmlCompat.fromHtml(message.message, 0)
            } else {
                containerView.findViewById<TextView>(R.id.row_support_ticket_bubble_message)?.text =
                    message.message
            }
        }

        private fun setupTimestamp(message: SupportMessage, context: Context, textRes: Int) {
            // A status label of -1 means there is none, and the formatted time is shown; otherwise
            // the label string takes the place of the time.
            val finalText = if (textRes != -1) {
                context.getString(textRes)
            } else {
                message.timestamp.formatPersianDate()
            }
            containerView.findViewById<TextView>(R.id.row_support_ticket_bubble_timestamp)?.text =
                finalText
        }

        private fun setupCardView(message: SupportMessage, presenter: TicketDetailPresenter) {
            val context = containerView.context
            val layoutParams: RecyclerView.LayoutParams =
                containerView.layoutParams as RecyclerView.LayoutParams
            val dimenInPx = getDimenInPx(context, R.dimen.dimen_0)
            val dimenInPx2 = getDimenInPx(context, R.dimen.dimen_1)
            // Admin rows get dimen_1 on the left and dimen_0 on the right, user rows the mirror
            // image, and both use dimen_1 as the top margin. This places the two senders on
            // opposite sides.
            if (message.isAdmin) {
                layoutParams.setMargins(dimenInPx2, dimenInPx2, dimenInPx, 0)
            } else {
                layoutParams.setMargins(dimenInPx, dimenInPx2, dimenInPx2, 0)
            }
            containerView.layoutParams = layoutParams
            // Only failed messages can be tapped to send them again
            val z = message.status is TicketStatusModel.FailedStatus
            containerView.findViewById<MaterialCardView>(R.id.row_support_ticket_bubble_card)?.isClickable =
                z
            containerView.findViewById<FrameLayout>(R.id.row_support_ticket_bubble_card)?.isFocusable =
                z
            // The listener is cleared explicitly; otherwise a recycled row would keep the retry
            // handler of an earlier failed message.
            if (z) {
                containerView.setOnClickListener { onCardClick(presenter, message, it) }
            } else {
                containerView.setOnClickListener(null)
            }
        }

        private fun onCardClick(
            presenter: TicketDetailPresenter,
            message: SupportMessage,
            view: View
        ) {
            presenter.retryMessage(message)
        }

        private fun setupIcon(message: SupportMessage) {
            val context = containerView.context
            val ticketStatusUi = message.status
            // Runs after bindMessage, so setupTimestamp overwrites the timestamp text set there
            // with either the status label or the same formatted time.
            ticketStatusUi.applyTo(containerView.findViewById<IconicsImageView>(R.id.row_support_ticket_bubble_icon))
            setupTimestamp(message, context, ticketStatusUi.labelRes)
            applyBubbleColor(message, context, ticketStatusUi.colorRes)
        }

        private fun bindMessage(message: SupportMessage) {
            setupMessageText(message)
            containerView.findViewById<TextView>(R.id.row_support_ticket_bubble_sender)?.text =
                message.senderName
            containerView.findViewById<TextView>(R.id.row_support_ticket_bubble_timestamp)?.text =
                message.timestamp.formatPersianDate()
        }

        /**
         * The order matters: setupIcon must follow bindMessage to decide the final timestamp text,
         * and setupButtons resets the button area last.
         */
        override fun bind(
            item: SupportMessage,
            presenter: TicketDetailPresenter
        ) {
            bindMessage(item)
            setupCardView(item, presenter)
            setupIcon(item)
            setupButtons(item, presenter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.row_support_ticket_bubble
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view: View = createView(parent)
        return MessageViewHolder(view)
    }

    fun addOrUpdateMessage(messageDataModel: SupportMessage) {
        // Matching relies on SupportMessage equality. With three items and a match at index 1,
        // that slot is replaced and only row 1 rebinds; without a match, the message is appended
        // at index 3.
        if (items.contains(messageDataModel)) {
            val indexOf = items.indexOf(messageDataModel)
            items[indexOf] = messageDataModel
            notifyItemChanged(indexOf)
            return
        }
        // The position is read before adding, so it equals the new item's index.
        val position = itemCount
        items.add(messageDataModel)
        notifyItemInserted(position)
    }
}
