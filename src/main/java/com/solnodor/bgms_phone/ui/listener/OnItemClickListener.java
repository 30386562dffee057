/*
 * Callback that receives the clicked view and its item position.
 */
package com.solnodor.bgms_phone.ui.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
