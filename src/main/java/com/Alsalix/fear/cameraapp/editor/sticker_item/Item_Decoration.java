/*
 * Gives every RecyclerView item the same margin on all four sides. Neighbouring items therefore
 * sit two spacings apart, and items at the edge sit one spacing from the border.
 */
package com.Alsalix.fear.cameraapp.editor.sticker_item;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Item_Decoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public Item_Decoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
