/*
 * Exercises the featured-company list, the apply-and-edit flow, a company's detail screen and a
 * home tile's classification list, all against the TestSupport rule's server at BASE. The featured
 * list pages by 30. With 30 companies added to the 3 sample ones, the first page holds 30 and the
 * second 3. The title label depends on the server and preferences: it reads 申请加入 until an
 * application exists, and 编辑资料 after, when the powerfulEnterpriseApply preference is also set.
 * details opens a company's detail screen by user id and waits for its answer.
 */
package com.tellalin.rubber.ui.activity.businesscard;

import static com.tellalin.rubber.TestSupport.*;
import static com.tellalin.rubber.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.ui.activity.mine.ShareActivity;
import com.tellalin.rubber.ui.activity.other.ImagePreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Featured companies (热门企业), applying to be one and editing its information, a company's details and the
 * companies of one classification.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendCompanyActivityTest {
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Address of the local test server. Upload and share URLs made by the app are checked to start
     * with it.
     */
    private static final String BASE = "http://127.0.0.1:8686";

    /**
     * The user id travels as the "id" extra. A non-empty company name shows that the detail answer
     * has been applied to the screen.
     */
    private RecommendCompanyDetailActivity details(String userId) {
        RecommendCompanyDetailActivity details = Robolectric.buildActivity(RecommendCompanyDetailActivity.class,
                new Intent().putExtra("id", userId)).setup().get();
        waitFor(() -> text(details, R.id.tv_company_name).length() > 0);
        return details;
    }

    @Test
    public void browsesFeaturedCompaniesByKeywordAreaIdentityAndPage() {
        addCompanies(support, 30, "powerfulEnterprise");
        MainActivity main = main(support);
        tap(main, R.id.ll_company_more);
        RecommendCompanyActivity companies = follow(main, RecommendCompanyActivity.class);
        RecyclerView list = companies.findViewById(R.id.rlv);
        waitForRows(list, 30);
        assertEquals(Arrays.asList("青岛华胶橡胶贸易有限公司", "青岛橡机设备有限公司", "广州白云再生胶厂"),
                rows(list, R.id.id_tv_company_name).subList(0, 3));
        // 30 on the first page plus 3 on the second make 33, and a third pull finds nothing.
        assertTrue(loadMore(companies.findViewById(R.id.smart)));
        waitForRows(list, 33);
        assertFalse(loadMore(companies.findViewById(R.id.smart)));

        // An empty search only toasts. Searching 再生胶 leaves 1 row and turns the button into 取消,
        // which on the next tap clears the field and reloads all 30.
        tap(companies, R.id.id_tv_search);
        assertEquals("请输入您要搜索的内容！", toast());
        type(companies, R.id.id_et_search, "再生胶");
        tap(companies, R.id.id_tv_search);
        settle();
        waitForRows(list, 1);
        assertEquals("取消", text(companies, R.id.id_tv_search));
        tap(companies, R.id.id_tv_search);
        settle();
        waitForRows(list, 30);
        assertEquals("", text(companies, R.id.id_et_search));

        // Shandong narrows the list to 2 companies and the equipment-maker identity to 1, whose
        // row opens details for user 5.
        tap(companies, R.id.id_rl_select_area);
        choose("山东省");
        choose("全部");
        waitForRows(list, 2);
        tap(companies, R.id.id_rl_select_identity);
        choose("设备商");
        waitForRows(list, 1);
        assertEquals("主营：密炼机、开炼机、硫化机", rows(list, R.id.id_tv_main_business).get(0));
        tapRow(list, 0);
        assertEquals("5", started(companies, RecommendCompanyDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void loadsAPageAgainThatFailedOrWasRefused() {
        addCompanies(support, 30, "powerfulEnterprise");
        RecommendCompanyActivity companies = Robolectric.buildActivity(RecommendCompanyActivity.class).setup().get();
        RecyclerView list = companies.findViewById(R.id.rlv);
        SmartRefreshLayout pages = companies.findViewById(R.id.smart);
        waitForRows(list, 30);
        // loadMoreFails makes one request to /card/getRecommendAllList fail. The next pull must
        // fetch that second page again, reaching 33.
        loadMoreFails(list, pages, "/card/getRecommendAllList");
        assertTrue(loadMore(pages));
        waitForRows(list, 33);
    }

    @Test
    public void appliesToBeFeaturedThenEditsTheCompanyShownInItsDetails() throws Exception {
        // an enterprise that has applied, as its login answer tells
        logIn("13800000001", "123456");
        // User 1's login answer marks it as already applied, so its label reads 编辑资料 at once.
        assertEquals("编辑资料", text(Robolectric.buildActivity(RecommendCompanyActivity.class).setup().get(),
                R.id.title_right_textview));
        logIn("13800000004", "123456");
        // User 4's companyDetails is set on the server so the editor's prefilled text can be
        // recognised below.
        support.server.store().find("users", "4").put("companyDetails", "汽车密封条");
        RecommendCompanyActivity companies = Robolectric.buildActivity(RecommendCompanyActivity.class).setup().get();
        assertEquals("申请加入", text(companies, R.id.title_right_textview));
        // The active network is removed for one tap and then restored. With none, applying only
        // toasts and records nothing.
        ConnectivityManager network = (ConnectivityManager) companies.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        tap(companies, R.id.title_right_textview);
        assertEquals("网络不可用，请检查网络", toast());
        shadowOf(network).setActiveNetworkInfo(online);
        tap(companies, R.id.title_right_textview);
        waitFor(() -> shadowOf(companies).peekNextStartedActivity() != null);
        EditEnterpriseInformationActivity edit = follow(companies, EditEnterpriseInformationActivity.class);
        assertEquals("编辑资料", text(companies, R.id.title_right_textview));
        assertTrue(SPUtils.get(companies, "powerfulEnterpriseApply", false));
        // One tap both records a single enterpriseApplies row for user 4 and starts the editor,
        // and the label changes to 编辑资料.
        assertEquals(1, support.server.store().rows("enterpriseApplies", a -> "4".equals(a.getString("userId"))).size());
        // now the label opens the editor itself
        tap(companies, R.id.title_right_textview);
        started(companies, EditEnterpriseInformationActivity.class);

        // the editor shows the saved profile once its answer is in; typing goes after it
        waitFor(() -> text(edit, R.id.id_et_company_details).equals("汽车密封条"));
        type(edit, R.id.id_et_company_details, "专业生产汽车密封条");
        // With READ_MEDIA_IMAGES granted, the album button goes straight to the picker, whose
        // intent is then answered by hand.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(edit, R.id.id_tv_add_album);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A real 40×30 PNG is written to the cache so the Uri returned from the picker points to a
        // decodable image file.
        File picked = new File(edit.getCacheDir(), "workshop.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        tap(edit, R.id.title_right_textview);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // Saving uploads the picture. The stored album URL lies under /files/enterprise/ on BASE
        // and keeps the picked file's name.
        String album = support.server.store().find("users", "4").getString("enterpriseAlbum");
        assertTrue(album, album.startsWith(BASE + "/files/enterprise/") && album.endsWith("workshop.png"));

        // The detail screen for user 4 shows the edited description and, now that an album exists,
        // the photo list.
        RecommendCompanyDetailActivity details = details("4");
        assertEquals("专业生产汽车密封条", text(details, R.id.tv_company_desc));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlv_photos).getVisibility());
    }

    @Test
    public void showsACompanysGoodsCallsAndSharesIt() {
        RecommendCompanyDetailActivity details = details("1");
        assertEquals("张伟", text(details, R.id.tv_name));
        assertEquals("13800000001", text(details, R.id.tv_phone));
        assertEquals("天然橡胶、合成橡胶贸易", text(details, R.id.tv_company_main));
        assertEquals("公司专注天然橡胶进口贸易十余年，保税区常备现货。", text(details, R.id.tv_company_desc));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlv_photos).getVisibility());
        RecyclerView goods = details.findViewById(R.id.rlv_goods);
        assertEquals(Arrays.asList("主营产品一", "主营产品二", "主营产品三"), rows(goods, R.id.tv_title));
        // Tapping the second goods row opens the preview at index 1 with the list of every goods
        // picture URL.
        tapRow(goods, 1);
        Intent preview = started(details, ImagePreActivity.class);
        assertEquals(1, preview.getIntExtra("imagePosition", -1));
        assertEquals(BASE + "/files/sample/goods2.jpg", preview.getStringArrayListExtra("imageList").get(1));

        tap(details, R.id.tvCallPhone);
        assertEquals("tel:13800000001", shadowOf(details).getNextStartedActivity().getDataString());
        // Sharing passes the company name as title, its main business as description, and a share
        // page URL for user 1.
        tap(details, R.id.title_right_imageview1);
        Intent share = started(details, ShareActivity.class);
        assertEquals("青岛华胶橡胶贸易有限公司", share.getStringExtra("shareTitle"));
        assertEquals("天然橡胶、合成橡胶贸易", share.getStringExtra("shareDesc"));
        assertEquals(BASE + "/share/page/company/1", share.getStringExtra("shareUrl"));
    }

    @Test
    public void aHomeTileListsTheCompaniesOfItsClassification() {
        MainActivity main = main(support);
        // The 再生胶 tile opens that classification's company list, which holds only user 3's
        // company; its row opens details with id 3.
        tap(main, R.id.clZaiSheng);
        CompanyDetailsListActivity companies = follow(main, CompanyDetailsListActivity.class);
        assertEquals("再生胶企业", text(companies, R.id.title_middle_textview));
        RecyclerView list = companies.findViewById(R.id.id_recycler_view_collection);
        waitForRows(list, 1);
        assertEquals("广州白云再生胶厂", rows(list, R.id.id_tv_company_name).get(0));
        tapRow(list, 0);
        assertEquals("3", started(companies, RecommendCompanyDetailActivity.class).getStringExtra("id"));
    }
}
