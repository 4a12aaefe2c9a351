/*
 * A RecyclerView scroll listener that only holds first and last item views and positions, with the
 * first position starting at -1.
 */
package com.fenronix.khbuilib.ui.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RvScrollListener extends RecyclerView.OnScrollListener {


    private View fistView;
    private View lastView;
    private int _firstItemPosition = -1;
    private int _lastItemPosition;



}
