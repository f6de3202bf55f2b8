/*
 * Shows one company card that the list screen has already fetched and passed in the intent.
 * initView reads the userId and the serialized CardDetailBean, fills the header views and sets the
 * call button to dial the shown phone number. initData builds one tab per title in mTitleDatas and
 * pairs it, by index, with a supply, purchase or circle fragment, each built with userId and shown
 * in a ViewPager. It relies on initTitle having filled mTitleDatas first. Two listeners keep the
 * tabs and the pager in step: a page change selects the tab at the same index, and a tab selection
 * finds its title's index to move the pager.
 */
package com.tellalin.rubber.ui.activity.businesscard;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.utils.imageloader.GlideUtils;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.entity.businesscard.CardDetailBean;
import com.tellalin.rubber.ui.fragment.card.CardCircleFragment;
import com.tellalin.rubber.ui.fragment.card.CardDemandFragment;
import com.tellalin.rubber.ui.fragment.card.CardSupplyFragment;
import com.tellalin.rubber.utlis.CallPhoneUtils;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业名片详情
 */
public class BusinessCardDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Tab titles in page order. Index i here must match fragment i and tab i, because the tab
     * listener finds a page by the title's position in this list.
     */
    List<String> mTitleDatas = new ArrayList<>();

    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;//头像
    @BindView(R.id.id_tv_name)
    TextView mTvName;//联系人姓名:xxx
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;//xxxxxxxxxx
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;//身份：xxxxxx
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;//联系电话：xxxxxxxxx
    @BindView(R.id.id_tv_demand)
    TextView mTvDemand;//采购信息： xxxxxxxxx
    @BindView(R.id.id_tv_supply)
    TextView mTvSupply;//供应信息：xxxxxxxxx
    @BindView(R.id.id_tab_classification)
    TabLayout mTabClassification;//分类
    @BindView(R.id.id_tv_company_name)
    TextView id_tv_company_name;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tvCallPhone)
    TextView tvCallPhone;

    private String userId;

    private ArrayList<Fragment> fragments;

    private ArrayList<TabLayout.Tab> mTabList ;

    private TabFragmentPagerAdapter tabFragmentPagerAdapter;

    @Override
    protected int initLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//不允许截屏
        return R.layout.activity_business_card_details;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("企业详情")
                .setLeftTextOrImageListener(this);
        // This add order fixes the pages: supply is 0, purchase is 1 and circle is 2, matching the
        // fragment order in initData.
        mTitleDatas.add("供应");
        mTitleDatas.add("采购");
        mTitleDatas.add("圈子");


    }

    /**
     * Card data received from the list screen under the extra key "cardDetailBean". All header
     * text is read from it.
     */
    CardDetailBean cardDetailBean;

    @Override
    protected void initView() {
        // The caller puts both extras under these keys. userId is only passed on to the three
        // fragments.
        userId = getIntent().getStringExtra("userId");
        cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        setBusinessCardDetails(cardDetailBean);
    }

    /**
     * Fills the header from the card's data. The district appears twice: once after an address
     * label in tvAddress and once bare in mTvAddress.
     */
    private void setBusinessCardDetails(CardDetailBean cardDetailBean) {
        CardDetailBean.DataBean data = cardDetailBean.getData();

        GlideUtils.loadCircularImg(mActivity,data.getAvatarUrl(),mIvHeadPortrait);
        mTvName.setText("联系人："+data.getName());
        tvAddress.setText("地址："+data.getDistrict());
        mTvAddress.setText(data.getDistrict());
        // strPhone is captured by the click listener below, so the number dialled is exactly the
        // text shown in mTvPhone.
        String strPhone = String.valueOf(data.getPhone());
        mTvPhone.setText(strPhone);
        id_tv_company_name.setText(data.getCompanyName());
        mTvIdentity.setText(data.getUserType());
        // The label is wrapped in font markup to colour it, and Html.fromHtml turns the whole
        // string into styled text, so markup inside the demand or supply info is interpreted too.
        String demandStr = "<font color=\"#3894E4\">【采购】</font>：" + data.getDemandInfo();
        String supplyStr = "<font color=\"#3894E4\">【供应】</font>：" + data.getSupplyInfo();
        mTvDemand.setText(Html.fromHtml(demandStr));
        mTvSupply.setText(Html.fromHtml(supplyStr));

        tvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneUtils.DIALPhone(mActivity,strPhone);
            }
        });

    }

    @Override
    protected void initData() {
        // Both lists are rebuilt here so that mTabList.get(i) and fragments.get(i) belong to the
        // same title index.
        mTabList = new ArrayList<>();
        fragments = new ArrayList<>();

        for (int i = 0; i < mTitleDatas.size(); i++) {
            // Each tab is kept in mTabList as well as added to the layout, so the page listener
            // can select it by position.
            mTabList.add(mTabClassification.newTab().setText(mTitleDatas.get(i)));
            mTabClassification.addTab(mTabList.get(i));
        }

        // Fragment order must follow mTitleDatas, or a tab would open another section's page.
        fragments.add(new CardSupplyFragment(userId));
        fragments.add(new CardDemandFragment(userId));
        fragments.add(new CardCircleFragment(userId));


        setTabFragmentPagerAdapter();
        mTabClassification.setTabMode(TabLayout.MODE_FIXED);
        // Selects the first tab and the first page explicitly, so both start on supply.
        mTabClassification.selectTab(mTabList.get(0));
        mViewPager.setCurrentItem(0);

    }
    private void setTabFragmentPagerAdapter() {
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabFragmentPagerAdapter);
    }
    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {

                // Uses the pager position as an index into mTabList. If the tab changes,
                // onTabSelected sets the pager to the page it is already on, so the round trip
                // ends there.
                mTabClassification.selectTab(mTabList.get(position));

            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabClassification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab back to a page by its text. For example "采购" is at index 1 in
                // mTitleDatas, so the pager moves to page 1, the demand fragment.
                String title = tab.getText().toString();
                Log.i("TAG", title);
                Log.i("TAG", "位置" + mTitleDatas.indexOf(title));
                mViewPager.setCurrentItem(mTitleDatas.indexOf(title));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // In the shown code this listener is registered only on the title bar's left control, so
        // any click here closes the screen.
        finish();
    }


}
