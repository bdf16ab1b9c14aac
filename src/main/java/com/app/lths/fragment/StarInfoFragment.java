/*
 * Shows horoscope details for one of twelve signs, starting from a sign code passed in the
 * arguments and letting the user switch signs in a horizontal icon strip. onBindView turns the
 * code into a one-based position, binds views, builds the strip and requests data for that sign.
 * Each request fetches the today, tomorrow, week, month and year sections in one reply. The parsed
 * reply is kept in starBean, so the period tabs redraw from it without another request. Strip
 * indexes are zero-based, while positon and StarUtils.getStarCode arguments are one-based, so
 * every crossing adds or subtracts one.
 */
package com.app.lths.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lths.R;
import com.app.lths.adapter.StarPicAdapter;
import com.app.lths.base.RainBowDelagate;
import com.app.lths.model.StartBean;
import com.app.lths.utils.StarUtils;
import com.app.lths.widget.centerviewpager.GalleryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hedgehog.ratingbar.RatingBar;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IFailure;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StarInfoFragment extends RainBowDelagate {

    private TextView tv_star_name, tv_star_today, tv_star_tom, tv_star_week, tv_star_month, tv_star_year;
    private TextView tv_star_grxz, tv_star_color, tv_star_luckyhour, tv_star_num, tv_star_love_yunshi, tv_star_all_yunshi;
    private RecyclerView recycler_view;
    private RatingBar ratingBar1, ratingBar2, ratingBar3, ratingBar4;
    private StarPicAdapter starPicAdapter;
    private ImageView img_star;

    /**
     * Small strip icons, one per sign; index i here, in imgTops and in the adapter all refer to
     * the same sign, so both arrays must keep the same order and length.
     */
    private int[] imgs = {R.drawable.ic_star_big_baiyangf, R.drawable.ic_star_big_jinniuf,
            R.drawable.ic_star_big_shuangzif, R.drawable.ic_star_big_juxief, R.drawable.ic_star_big_shizif,
            R.drawable.ic_star_big_chunvf, R.drawable.ic_star_big_tianchenf, R.drawable.ic_star_big_tianxief,
            R.drawable.ic_star_big_sheshouf, R.drawable.ic_star_big_mojief, R.drawable.ic_star_big_shuipinf,
            R.drawable.ic_star_big_shuanyuf};
    /**
     * Boxed copy of imgs, because StarPicAdapter takes a List; it must be filled before initRecyle
     * creates the adapter.
     */
    private List<Integer> list = new ArrayList<>();
    /**
     * Large header images, indexed by the zero-based strip position.
     */
    int[] imgTops = {R.drawable.ic_star_big_baiyang, R.drawable.ic_star_big_jinniu,
            R.drawable.ic_star_big_shuangzi, R.drawable.ic_star_big_juxie, R.drawable.ic_star_big_shizi,
            R.drawable.ic_star_big_chunv, R.drawable.ic_star_big_tianchen, R.drawable.ic_star_big_tianxie,
            R.drawable.ic_star_big_sheshou, R.drawable.ic_star_big_mojie, R.drawable.ic_star_big_shuipin,
            R.drawable.ic_star_big_shuanyu};
    /**
     * Latest parsed reply; it stays null until the first request succeeds, and the tab listener
     * ignores taps while it is null.
     */
    private StartBean starBean;
    /**
     * Raw argument as passed; positon holds the value actually used.
     */
    private int code;
    /**
     * One-based sign position, in 1..12 for any code of 1 or more; subtract one for array and
     * strip indexes.
     */
    private int positon = 0;
    GalleryAdapter adapter;
    ViewPager viewPager;


    @Override
    public Object setLayout() {
        return R.layout.fragment_star_info;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "星座运势", true);
        // A missing "code" key falls back to 1, the first sign.
        code = getArguments().getInt("code", 1);
        // Code 5 gives positon 5 and picker index 4; code 12 gives 12; code 13 wraps to 1.
        positon = (code - 1) % 12 + 1;
        // The order matters: initData fills list before initRecyle hands it to the adapter, and
        // initView assigns recycler_view and the text views before initRecyle and the network
        // callback use them.
        initData();
        initView(rootView);
        initRecyle();
        // getStarData takes the zero-based strip index, hence the minus one.
        getStarData(positon - 1);
    }


    /**
     * Copies each drawable id from imgs into list, keeping index order so strip position i matches
     * imgTops[i].
     */
    private void initData() {
        for (int i = 0; i < imgs.length; i++) {
            list.add(imgs[i]);
        }

    }


    /**
     * Stores the sign code in the arguments Bundle under "code", the key onBindView reads it back
     * from.
     */
    public static StarInfoFragment newInstance(int code) {
        Bundle args = new Bundle();
        args.putInt("code", code);
        StarInfoFragment fragment = new StarInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the horizontal sign strip over list and marks the starting sign as checked before the
     * adapter is attached.
     */
    private void initRecyle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        starPicAdapter = new StarPicAdapter(_mActivity, list);
        starPicAdapter.setItemChecked(positon - 1);
        starPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position is zero-based: tapping the fifth icon gives 4, so the header becomes
                // imgTops[4], the name comes from getStarCode(5), and getStarData(4) asks for that
                // same code. Until the new reply arrives, starBean and the tab views still hold
                // the previous sign's data.
                starPicAdapter.setItemChecked(position);
                img_star.setImageResource(imgTops[position]);
                tv_star_name.setText(StarUtils.getStarName(StarUtils.getStarCode(position + 1)));
                getStarData(position);
            }
        });
        recycler_view.setAdapter(starPicAdapter);
    }

    /**
     * Looks up every view and sets the header image and name for the starting sign before any data
     * arrives.
     */
    private void initView(View rootView) {
        tv_star_name = rootView.findViewById(R.id.tv_star_name);
        img_star = rootView.findViewById(R.id.img_star);
        img_star.setImageResource(imgTops[positon - 1]);
        tv_star_name.setText(StarUtils.getStarName(StarUtils.getStarCode(positon)));
        recycler_view = rootView.findViewById(R.id.recycler_view);
        ratingBar1 = rootView.findViewById(R.id.ratingbar1);
        ratingBar2 = rootView.findViewById(R.id.ratingbar2);
        ratingBar3 = rootView.findViewById(R.id.ratingbar3);
        ratingBar4 = rootView.findViewById(R.id.ratingbar4);
        tv_star_num = rootView.findViewById(R.id.tv_star_num);
        tv_star_luckyhour = rootView.findViewById(R.id.tv_star_luckyhour);
        tv_star_grxz = rootView.findViewById(R.id.tv_star_grxz);
        tv_star_color = rootView.findViewById(R.id.tv_star_color);
        tv_star_all_yunshi = rootView.findViewById(R.id.tv_star_all_yunshi);
        tv_star_love_yunshi = rootView.findViewById(R.id.tv_star_love_yunshi);
        tv_star_today = rootView.findViewById(R.id.tv_star_today);
        tv_star_tom = rootView.findViewById(R.id.tv_star_tom);
        tv_star_week = rootView.findViewById(R.id.tv_star_week);
        tv_star_month = rootView.findViewById(R.id.tv_star_month);
        tv_star_year = rootView.findViewById(R.id.tv_star_year);
        // All five period labels share onClickListener, so a new period label must be registered
        // here and given a case in its switch.
        tv_star_month.setOnClickListener(onClickListener);
        tv_star_year.setOnClickListener(onClickListener);
        tv_star_today.setOnClickListener(onClickListener);
        tv_star_tom.setOnClickListener(onClickListener);
        tv_star_week.setOnClickListener(onClickListener);
    }

    /**
     * Requests one sign's forecast; position is the zero-based strip index and becomes the
     * service's sign code through getStarCode(position + 1). The four need flags ask for the
     * tomorrow, week, month and year sections that setTomorrowData through setYearData read later.
     */
    private void getStarData(int position) {
        RestClient.builder()
                .setUrl("https://route.showapi.com/872-1")
                .setParams("showapi_appid", "YOUR_SHOWAPI_APPID")
                .setParams("star", StarUtils.getStarCode(position + 1))
                .setParams("needTomorrow", 1)
                .setParams("needWeek", 1)
                .setParams("needMonth", 1)
                .setParams("needYear", 1)
                .setParams("showapi_sign", "YOUR_SHOWAPI_SIGN")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply replaces starBean as a whole, so after a sign switch all five
                        // tabs show the new sign.
                        starBean = new GSONUtil<StartBean>().JsonStrToObject(response, StartBean.class);
                        // Moves the underline back to the today label, because a fresh reply is
                        // always shown starting from today's section, whichever tab was active
                        // before.
                        tv_star_today.setBackgroundResource(R.drawable.ic_star_line);
                        tv_star_tom.setBackgroundResource(R.color.transparent);
                        tv_star_week.setBackgroundResource(R.color.transparent);
                        tv_star_month.setBackgroundResource(R.color.transparent);
                        tv_star_year.setBackgroundResource(R.color.transparent);
                        setTodayData();
                        Log.e("star", starBean.showapi_res_body.star);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Failure leaves starBean and the views as they were, so after a failed
                        // switch the previous sign's data stays on screen.
                        Log.e("w", "dddddd");
                        ToastUtil.showShort(_mActivity, "网络异常，请稍后重试");
                    }
                })
                .build()
                .get();
    }

    /**
     * Copies the day section into the four rating bars (summary, work, love, money) and the six
     * text views. The other four set methods use the same mapping with another section, so a field
     * change must be made in all five.
     */
    private void setTodayData() {
        ratingBar1.setStar(starBean.showapi_res_body.day.summary_star);
        ratingBar2.setStar(starBean.showapi_res_body.day.work_star);
        ratingBar3.setStar(starBean.showapi_res_body.day.love_star);
        ratingBar4.setStar(starBean.showapi_res_body.day.money_star);
        tv_star_color.setText(starBean.showapi_res_body.day.lucky_color);
        tv_star_grxz.setText(starBean.showapi_res_body.day.grxz);
        // The lucky-hour view is filled from the section's lucky_direction field.
        tv_star_luckyhour.setText(starBean.showapi_res_body.day.lucky_direction);
        tv_star_num.setText(starBean.showapi_res_body.day.lucky_num);
        tv_star_love_yunshi.setText(starBean.showapi_res_body.day.love_txt);
        tv_star_all_yunshi.setText(starBean.showapi_res_body.day.general_txt);
    }

    /**
     * Same mapping as setTodayData, from the tomorrow section that the request asks for with
     * needTomorrow.
     */
    private void setTomorrowData() {
        ratingBar1.setStar(starBean.showapi_res_body.tomorrow.summary_star);
        ratingBar2.setStar(starBean.showapi_res_body.tomorrow.work_star);
        ratingBar3.setStar(starBean.showapi_res_body.tomorrow.love_star);
        ratingBar4.setStar(starBean.showapi_res_body.tomorrow.money_star);
        tv_star_color.setText(starBean.showapi_res_body.tomorrow.lucky_color);
        tv_star_grxz.setText(starBean.showapi_res_body.tomorrow.grxz);
        tv_star_luckyhour.setText(starBean.showapi_res_body.tomorrow.lucky_direction);
        tv_star_num.setText(starBean.showapi_res_body.tomorrow.lucky_num);
        tv_star_love_yunshi.setText(starBean.showapi_res_body.tomorrow.love_txt);
        tv_star_all_yunshi.setText(starBean.showapi_res_body.tomorrow.general_txt);
    }

    /**
     * Same mapping, from the week section requested with needWeek.
     */
    private void setWeekData() {
        ratingBar1.setStar(starBean.showapi_res_body.week.summary_star);
        ratingBar2.setStar(starBean.showapi_res_body.week.work_star);
        ratingBar3.setStar(starBean.showapi_res_body.week.love_star);
        ratingBar4.setStar(starBean.showapi_res_body.week.money_star);
        tv_star_color.setText(starBean.showapi_res_body.week.lucky_color);
        tv_star_grxz.setText(starBean.showapi_res_body.week.grxz);
        tv_star_luckyhour.setText(starBean.showapi_res_body.week.lucky_direction);
        tv_star_num.setText(starBean.showapi_res_body.week.lucky_num);
        tv_star_love_yunshi.setText(starBean.showapi_res_body.week.love_txt);
        tv_star_all_yunshi.setText(starBean.showapi_res_body.week.general_txt);
    }

    /**
     * Same mapping, from the month section requested with needMonth.
     */
    private void setMonthData() {
        ratingBar1.setStar(starBean.showapi_res_body.month.summary_star);
        ratingBar2.setStar(starBean.showapi_res_body.month.work_star);
        ratingBar3.setStar(starBean.showapi_res_body.month.love_star);
        ratingBar4.setStar(starBean.showapi_res_body.month.money_star);
        tv_star_color.setText(starBean.showapi_res_body.month.lucky_color);
        tv_star_grxz.setText(starBean.showapi_res_body.month.grxz);
        tv_star_luckyhour.setText(starBean.showapi_res_body.month.lucky_direction);
        tv_star_num.setText(starBean.showapi_res_body.month.lucky_num);
        tv_star_love_yunshi.setText(starBean.showapi_res_body.month.love_txt);
        tv_star_all_yunshi.setText(starBean.showapi_res_body.month.general_txt);
    }

    /**
     * Same mapping, from the year section requested with needYear.
     */
    private void setYearData() {
        ratingBar1.setStar(starBean.showapi_res_body.year.summary_star);
        ratingBar2.setStar(starBean.showapi_res_body.year.work_star);
        ratingBar3.setStar(starBean.showapi_res_body.year.love_star);
        ratingBar4.setStar(starBean.showapi_res_body.year.money_star);
        tv_star_color.setText(starBean.showapi_res_body.year.lucky_color);
        tv_star_grxz.setText(starBean.showapi_res_body.year.grxz);
        tv_star_luckyhour.setText(starBean.showapi_res_body.year.lucky_direction);
        tv_star_num.setText(starBean.showapi_res_body.year.lucky_num);
        tv_star_love_yunshi.setText(starBean.showapi_res_body.year.love_txt);
        tv_star_all_yunshi.setText(starBean.showapi_res_body.year.general_txt);
    }


    /**
     * Shared by all five period tabs: clears every underline first so exactly one tab ends up
     * highlighted, then shows the matching data. An id not listed here only clears. Before a reply
     * has arrived a tap does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (starBean == null) return;
            tv_star_today.setBackgroundResource(R.color.transparent);
            tv_star_tom.setBackgroundResource(R.color.transparent);
            tv_star_week.setBackgroundResource(R.color.transparent);
            tv_star_month.setBackgroundResource(R.color.transparent);
            tv_star_year.setBackgroundResource(R.color.transparent);
            switch (v.getId()) {
                case R.id.tv_star_today:
                    tv_star_today.setBackgroundResource(R.drawable.ic_star_line);
                    setTodayData();
                    break;
                case R.id.tv_star_tom:
                    tv_star_tom.setBackgroundResource(R.drawable.ic_star_line);
                    setTomorrowData();
                    break;
                case R.id.tv_star_week:
                    tv_star_week.setBackgroundResource(R.drawable.ic_star_line);
                    setWeekData();
                    break;
                case R.id.tv_star_month:
                    tv_star_month.setBackgroundResource(R.drawable.ic_star_line);
                    setMonthData();
                    break;
                case R.id.tv_star_year:
                    tv_star_year.setBackgroundResource(R.drawable.ic_star_line);
                    setYearData();
                    break;
            }
        }
    };
}
