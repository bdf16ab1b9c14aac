/*
 * Shows the sign pictures in a row and highlights one of them. The caller chooses which through
 * setItemChecked.
 */
package com.app.lths.adapter;

import android.content.Context;

import com.app.lths.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The sign thumbnails in a row, the checked one marked.
 */
public class StarPicAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Defaults to 0, so the first picture is highlighted until setItemChecked is called.
     */
    private int mCheckedPosition;

    public StarPicAdapter(Context context, List<Integer> data) {
        super(R.layout.item_star_pic, data);
    }

    public void setItemChecked(int position) {
        mCheckedPosition = position;
        // Rebinds every row, so the old highlight is cleared and the new one drawn in one pass.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Each item is a drawable resource id, not an index.
        helper.setImageResource(R.id.img_star_pic, item);
        helper.itemView.setBackgroundResource(helper.getLayoutPosition() == mCheckedPosition ? R.drawable.ic_star_line : R.color.transparent);
    }
}
