/*
 * Callback that receives the long-pressed view and its item position.
 */
package com.solnodor.bgms_phone.ui.listener;

import android.view.View;

public interface OnItemLongClickListener {
    public void onItemLongClick(View v, int position);
}
