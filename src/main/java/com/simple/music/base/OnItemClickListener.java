/*
 * Receives a tapped row's view, adapter position and list element.
 */
package com.simple.music.base;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int index, Object data);
}
