/*
 * Callback through which a clicked statistics row hands back its StatisticsItem.
 */
package com.dordario.eew.view.settings.statistics;

public interface ItemClickListener {
    void onItemClick(StatisticsItem statisticsItem);
}
