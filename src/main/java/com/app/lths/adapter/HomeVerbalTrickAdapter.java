/*
 * Binds the home list, where each ListViewItemBean is drawn by its ViewType: a strip of banner
 * titles, the search box with the option buttons, or one category row. Every tap is passed on to
 * the single VerbalTrickItemListener, except the option buttons and search container, which go to
 * the base adapter's item-child click listener. The listener must be set before any row can be
 * tapped.
 */
package com.app.lths.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lths.R;
import com.app.lths.model.BannerPinkBean;
import com.app.lths.model.ListViewItemBean;
import com.app.lths.model.VerbalTrickPageModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Home rows by ViewType: 1 the banners, 4 the search box and the options, 3 one category.
 */
public class HomeVerbalTrickAdapter extends BaseQuickAdapter<ListViewItemBean, BaseViewHolder> {

    private final Context mContext;
    /**
     * Read inside the click handlers, so it must be set before the user taps; a null listener
     * makes any banner, category or search action throw.
     */
    private VerbalTrickItemListener mListener;

    public HomeVerbalTrickAdapter(Context context, List<ListViewItemBean> data) {
        super(R.layout.item_home_category, data);
        mContext = context;
    }

    public void setVerbalTrickItemListener(VerbalTrickItemListener listener) {
        mListener = listener;
    }

    /**
     * Each ViewType gets a different type value (its layout id), so RecyclerView keeps separate
     * recycling pools and a banner row is never reused for a category row.
     */
    @Override
    public int getItemViewType(int position) {
        switch (mData.get(position).ViewType) {
            case 1:
                return R.layout.item_home_banner;
            case 4:
                return R.layout.item_home_option;
            // ViewType 3 and any unlisted value are treated as a category row.
            default:
                return R.layout.item_home_category;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ListViewItemBean item) {
        switch (item.ViewType) {
            case 1:
                LinearLayout lt_banner = helper.getView(R.id.lt_banner);
                // A recycled banner row still holds the previous banners, so they are removed
                // before this item's list is added.
                lt_banner.removeAllViews();
                for (final BannerPinkBean banner : item.bannerList) {
                    TextView tv_banner = new TextView(mContext);
                    tv_banner.setText(banner.title);
                    // Padding is in pixels, not dp, so the gap changes with screen density.
                    tv_banner.setPadding(24, 24, 24, 24);
                    tv_banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The banner's workType is passed with the bean so the listener can
                            // choose what to open.
                            mListener.onBannerChildClick(banner.workType, banner);
                        }
                    });
                    lt_banner.addView(tv_banner);
                }
                break;
            case 4:
                // These ids go to the base adapter's item-child click listener, not to mListener.
                helper.addOnClickListener(R.id.search_contain)
                        .addOnClickListener(R.id.lt_option_circle)
                        .addOnClickListener(R.id.lt_option_emoji)
                        .addOnClickListener(R.id.lt_option_book)
                        .addOnClickListener(R.id.lt_option_help);
                final EditText et_search = helper.getView(R.id.et_search);
                et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the keyboard's search action counts; the text is trimmed, so "  hi
                        // " is sent as "hi", and returning true keeps the keyboard from doing its
                        // default action.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            mListener.onSearch(et_search.getText().toString().trim());
                            return true;
                        }
                        return false;
                    }
                });
                break;
            default:
                // verbalTrickCategorys must be non-null for any row that reaches this case.
                final VerbalTrickPageModel.CategorysBean category = item.verbalTrickCategorys;
                helper.setText(R.id.tv_title, category.title);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole row is the tap target; role, title and id are passed as given.
                        mListener.onItemChildClick(v, category.role, category.title, category.id);
                    }
                });
                break;
        }
    }

    public interface VerbalTrickItemListener {
        void onItemChildClick(View view, int role, String title, String strId);

        void onBannerChildClick(int workType, BannerPinkBean obj);

        void onSearch(String textSearch);
    }
}
