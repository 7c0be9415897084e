/*
 * Drives the home screen against the replacement server. Tests change the seeded teacher, classes
 * and transfers through ApiServer.data(), then launch MainActivity and check the summary, the
 * certification card, the class list and the screens its buttons start. In the class list,
 * incoming transfers come before the teacher's own classes. Most tests mark the first-use guides
 * seen first, so that no overlay takes a click meant for a real view. Two tests need the home
 * data's answer handled before the class list's answer. To do that, they wait on the home
 * fragment's private handler and run no UI work until that answer is queued.
 */
package com.example.bzc.myreader.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.AppTest;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.WebViewActivity;
import com.example.bzc.myreader.book.TotalBookListActivity;
import com.example.bzc.myreader.classes.ClassDetailActivity;
import com.example.bzc.myreader.classes.CreateClassActivity;
import com.example.bzc.myreader.main.message.MessageCenterActivity;
import com.example.bzc.myreader.main.service.TeacherSeviceActivity;
import com.example.bzc.myreader.teacher.MyCourseActivity;
import com.example.bzc.myreader.teacher.TeacherAuthActivity;
import com.example.bzc.myreader.teacher.task.TeacherReleaseRecordActivity;
import com.example.bzc.myreader.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import server.ApiServer;

public class HomeTest extends AppTest {


    /**
     * Writes the first seeded teacher's certification state. The tests use 0, 2 and 3, and each
     * leaves the saved auth flag false; the seed's own value gives a certified teacher.
     */
    private static void setCertification(int state) {
        ApiServer.data().getJSONArray("teachers").getJSONObject(0).put("authenticationTeacher", state);
    }

    private static RecyclerView classes(MainActivity home) {
        return home.findViewById(R.id.home_class_list);
    }

    /** Keeps the first-use guides from covering the screen. */
    private static void guidesSeen() {
        guidesSeen("home_guide", "create_class_guide");
    }

    /**
     * Starts the app from the launcher as setup() does, but runs no UI work until the home data's
     * answer is queued: the class list, which decides the first-use guide from it, is only asked
     * for from the UI thread, so its answer is handled after the home data's.
     */
    private static MainActivity launchHomeDataFirst() throws Exception {
        // Continues from resume with the two steps that setup() also takes after it, then lets the
        // queued answers run.
        ActivityController<MainActivity> controller = startUntilHomeDataQueued();
        controller.visible().topActivityResumed(true);
        settle();
        return controller.get();
    }

    private static ActivityController<MainActivity> startUntilHomeDataQueued() throws Exception {
        // The launch stops at resume, before the window is made visible, so the remaining setup
        // steps are left to the caller.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        // The home fragment is taken to be the first fragment in the activity's manager.
        HomeFragment fragment = (HomeFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        Field field = HomeFragment.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(fragment);
        // Polls for a message with what 1 on the fragment's handler, without running the UI
        // thread, so the answer stays queued until the caller decides what runs next.
        waitUntil(() -> handler.hasMessages(1), false);
        return controller;
    }

    @Test
    public void answersAfterLeavingHomeAreDropped() throws Exception {
        ActivityController<MainActivity> controller = startUntilHomeDataQueued();
        // The activity is destroyed while the home answer still waits in the handler. settle then
        // runs it, and the test passes only if handling it after destruction throws nothing.
        controller.pause().stop().destroy();
        settle();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void startShowsHomeSummaryAndSavesTeacherHome() {
        MainActivity home = launchHome();
        assertEquals("已上线37本", text(home, R.id.online_book_num));
        assertEquals("你有3条未读消息，请查看", text(home, R.id.home_message_prompt));
        assertEquals("邀请教师", text(home, R.id.auth_tv));
        assertEquals(2, ((ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // The seeded teacher is certified, so the saved auth flag is set and the teacher home page
        // address is saved under "teacher_home".
        assertTrue(SharePreferenceUtil.getAuth(home));
        assertEquals("https://m.reader.example/#/teacherHome", SharePreferenceUtil.getStringValue(home, "teacher_home"));
    }

    @Test
    public void homeErrorShowsServerMessage() {
        // Teacher id 99 makes the home request fail. The server's message is shown as a toast and
        // the book count stays empty.
        ApiServer.data().put("teacherId", 99);
        MainActivity home = launchHome();
        assertEquals("请先登录", toast());
        assertEquals("", text(home, R.id.online_book_num));
    }

    @Test
    public void certificationStatesDriveCardAndAuthFlag() {
        // The three arrays line up by index: each state picks the card text and background checked
        // below. Every state keeps the create button in its unclickable style and the auth flag
        // false.
        int[] states = {0, 2, 3};
        String[] texts = {"教师认证", "教师认证", "审核失败"};
        int[] backgrounds = {R.mipmap.bg_home_guide, R.mipmap.bg_auth_examine, R.mipmap.bg_auth_failed};
        for (int i = 0; i < states.length; i++) {
            setCertification(states[i]);
            MainActivity home = launchHome();
            assertEquals(texts[i], text(home, R.id.auth_tv));
            assertEquals(backgrounds[i], shadowOf(home.findViewById(R.id.tecaher_certification).getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.shape_login_btn_noclick, shadowOf(home.findViewById(R.id.create_class_btn).getBackground()).getCreatedFromResId());
            assertFalse(SharePreferenceUtil.getAuth(home));
        }
    }

    @Test
    public void bannerClickOpensItsLink() {
        guidesSeen();
        MainActivity home = launchHome();
        // The pager is the banner view's first child. After the second page is selected, its view
        // is clicked, and the page's link goes out as the started screen's "url" extra.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(1);
        settle();
        click(pager.getChildAt(1));
        assertEquals("https://m.reader.example/#/activity/2", started(home).getStringExtra("url"));
    }

    @Test
    public void pendingTransfersListFirstThenOwnClasses() {
        guidesSeen();
        MainActivity home = launchHome();
        RecyclerView list = classes(home);
        // Three rows: the one incoming transfer first, with its accept button, then the teacher's
        // two classes, with view buttons. Because classes exist, the empty state stays hidden.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("四年级二班", text(row(list, 0), R.id.item_home_class_name));
        assertEquals("是否接收", text(row(list, 0), R.id.item_home_btn));
        assertEquals("三年级一班（阳光读书中队）", text(row(list, 1), R.id.item_home_class_name));
        assertEquals("人数：4", text(row(list, 1), R.id.class_student_num_id));
        assertEquals("查看", text(row(list, 2), R.id.item_home_btn));
        assertEquals(View.GONE, home.findViewById(R.id.scrollview).getVisibility());
    }

    @Test
    public void noClassesShowsEmptyState() {
        MainActivity home = launchHome();
        assertEquals(View.GONE, home.findViewById(R.id.scrollview).getVisibility());
        // Emptying both tables only shows after a reload, which backTo brings about by running the
        // screen through restart and resume.
        ApiServer.data().getJSONArray("classes").clear();
        ApiServer.data().getJSONArray("transfers").clear();
        backTo(home);
        assertEquals(0, classes(home).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.scrollview).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.class_list).getVisibility());
    }

    @Test
    public void acceptingTransferMakesTheClassOwn() {
        guidesSeen();
        MainActivity home = launchHome();
        // The transfer row's button opens a popup whose first option accepts and second rejects.
        click(row(classes(home), 0).findViewById(R.id.item_home_btn));
        click(popup().getContentView().findViewById(R.id.option_first));
        assertEquals("查看", text(row(classes(home), 0), R.id.item_home_btn));
        // Accepting gives the third class row to teacher 1 and sets the transfer's status to 1, so
        // the row turns into an own class with a view button.
        assertEquals(1, ApiServer.data().getJSONArray("classes").getJSONObject(2).getIntValue("teacherId"));
        assertEquals(1, ApiServer.data().getJSONArray("transfers").getJSONObject(0).getIntValue("status"));
    }

    @Test
    public void rejectingLastTransferBringsBackEmptyState() {
        // Giving both own classes to teacher 2 leaves only the transfer row. Rejecting it then
        // empties the list, sets the transfer's status to 2 and leaves the class with teacher 2.
        ApiServer.data().getJSONArray("classes").getJSONObject(0).put("teacherId", 2);
        ApiServer.data().getJSONArray("classes").getJSONObject(1).put("teacherId", 2);
        guidesSeen();
        MainActivity home = launchHome();
        assertEquals(1, classes(home).getAdapter().getItemCount());
        click(row(classes(home), 0).findViewById(R.id.item_home_btn));
        click(popup().getContentView().findViewById(R.id.option_second));
        assertEquals(0, classes(home).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.scrollview).getVisibility());
        assertEquals(2, ApiServer.data().getJSONArray("transfers").getJSONObject(0).getIntValue("status"));
        assertEquals(2, ApiServer.data().getJSONArray("classes").getJSONObject(2).getIntValue("teacherId"));
    }

    @Test
    public void answeredTransferShowsServerMessage() {
        guidesSeen();
        MainActivity home = launchHome();
        // The transfer is marked answered on the server after the list has loaded. Accepting then
        // fails with the server's message, and the row keeps its accept button.
        ApiServer.data().getJSONArray("transfers").getJSONObject(0).put("status", 2);
        click(row(classes(home), 0).findViewById(R.id.item_home_btn));
        click(popup().getContentView().findViewById(R.id.option_first));
        assertEquals("转让记录不存在", toast());
        assertEquals("是否接收", text(row(classes(home), 0), R.id.item_home_btn));
    }

    @Test
    public void classRowOpensItsDetail() {
        guidesSeen();
        MainActivity home = launchHome();
        // Row 1 is the first own class, because row 0 holds the transfer.
        click(row(classes(home), 1).findViewById(R.id.item_home_btn));
        ClassDetailActivity detail = next(home);
        assertEquals("三年级一班（阳光读书中队...", text(detail, R.id.class_name));
    }

    @Test
    public void certifiedTeacherCreatesClassThatIsListedOnReturn() {
        guidesSeen();
        MainActivity home = launchHome();
        click(home, R.id.home_create_class_tv);
        Intent intent = started(home);
        // Mode 1 is creating a class; the edit entry in class detail passes 2.
        assertEquals(1, intent.getIntExtra("classType", 0));
        CreateClassActivity create = Robolectric.buildActivity(CreateClassActivity.class, intent).setup().get();
        settle();
        click(create, R.id.save_btn);
        // Saving with an empty name is refused with a toast.
        assertEquals("请输入班级名称", toast());
        ((EditText) create.findViewById(R.id.class_name_et)).setText("五年级一班");
        ((android.widget.Spinner) create.findViewById(R.id.grade_spinner)).setSelection(4);
        click(create, R.id.save_btn);
        assertTrue(create.isFinishing());
        // The new class is the fifth classes entry, after the seed's four.
        JSONObject saved = ApiServer.data().getJSONArray("classes").getJSONObject(4);
        assertEquals("五年级一班", saved.getString("className"));
        assertEquals(5, saved.getIntValue("gradeId"));
        backTo(home);
        // Back on home, the list holds 4 rows: the transfer, the two own classes and the new class
        // last, at index 3.
        assertEquals(4, classes(home).getAdapter().getItemCount());
        assertEquals("五年级一班", text(row(classes(home), 3), R.id.item_home_class_name));
    }

    @Test
    public void uncertifiedCreateLeadsToCertificationOrUrgentPhone() {
        // In state 2, create opens a dialog offering an urgent phone call. Confirming shows the
        // number, and confirming again starts a dial intent, which is read from the application
        // rather than the activity.
        setCertification(2);
        MainActivity home = launchHome();
        click(home, R.id.create_class_btn);
        assertEquals("教师认证审核中您可拨打电话加急审核", text(dialog().getWindow().getDecorView(), R.id.dialog_content));
        click(dialog().findViewById(R.id.dialog_positive));
        assertEquals("4008001234", text(dialog().getWindow().getDecorView(), R.id.dialog_content));
        click(dialog().findViewById(R.id.dialog_positive));
        Intent dial = shadowOf(SoftApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // In state 3, create opens a dialog whose confirm button starts the certification screen.
        setCertification(3);
        home = launchHome();
        click(home, R.id.create_class_btn);
        assertEquals("创建班级需要经过教师认证", text(dialog().getWindow().getDecorView(), R.id.dialog_content));
        click(dialog().findViewById(R.id.dialog_positive));
        assertEquals(TeacherAuthActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void certificationCardFollowsState() {
        // For a certified teacher, the card opens the invite record page, and the saved token is
        // expected in that page's address.
        SharePreferenceUtil.setStringValue(SoftApplication.getInstance(), "access_token", "tk1");
        guidesSeen();
        MainActivity home = launchHome();
        click(home, R.id.tecaher_certification);
        WebViewActivity record = next(home);
        assertEquals("https://m.reader.example/#/inviteTeacherRecord?token=tk1", record.getIntent().getStringExtra("url"));
        assertEquals("邀请教师记录", text(record, R.id.title_tv));

        // In state 0 the card starts the certification screen. In state 2 it only shows a dialog
        // and starts no screen.
        setCertification(0);
        home = launchHome();
        click(home, R.id.tecaher_certification);
        assertEquals(TeacherAuthActivity.class.getName(), started(home).getComponent().getClassName());

        setCertification(2);
        home = launchHome();
        click(home, R.id.tecaher_certification);
        assertTrue(dialog().isShowing());
        assertNull(started(home));
    }

    @Test
    public void unreadPromptOpensMessageCentre() {
        guidesSeen();
        MainActivity home = launchHome();
        click(home, R.id.home_message_prompt);
        MessageCenterActivity messages = next(home);
        RecyclerView list = messages.findViewById(R.id.list_recycler);
        // Four messages, each shown with an unread prefix; only the first and the last are
        // checked.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 0), R.id.item_name).startsWith("【未读】[个人] 张小明完成了任务"));
        assertTrue(text(row(list, 3), R.id.item_name).startsWith("【未读】[官方] 寒假共读书单上线"));
    }

    @Test
    public void teacherExampleOpensSavedPage() {
        guidesSeen();
        MainActivity home = launchHome();
        click(home, R.id.teacher_example);
        WebViewActivity page = next(home);
        assertEquals("https://m.reader.example/#/teacherHome", page.getIntent().getStringExtra("url"));
        // The web screen both receives the saved teacher home address and loads it into its web
        // view.
        assertEquals("https://m.reader.example/#/teacherHome", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void teacherServiceLeadsToCoursesAndPublishedBooks() {
        guidesSeen();
        MainActivity home = launchHome();
        click(home, R.id.teacher_service);
        TeacherSeviceActivity service = next(home);
        RecyclerView list = service.findViewById(R.id.list_recycler);
        click(row(list, 0).findViewById(R.id.item_action));
        assertEquals(MyCourseActivity.class.getName(), started(service).getComponent().getClassName());
        click(row(list, 1).findViewById(R.id.item_action));
        assertEquals(TeacherReleaseRecordActivity.class.getName(), started(service).getComponent().getClassName());
    }

    @Test
    public void shopOpensTaobaoWhenInstalledElseWebPage() {
        guidesSeen();
        MainActivity home = launchHome();
        // Without the shop app's package installed, the shop entry opens the in-app web screen
        // with the shop address.
        click(home, R.id.home_guide);
        Intent web = started(home);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.reader.example/", web.getStringExtra("url"));

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Once the package is registered with the package manager, the same click starts a view
        // intent for the same address instead.
        shadowOf(home.getPackageManager()).installPackage(taobao);
        click(home, R.id.home_guide);
        Intent link = started(home);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.reader.example/", link.getDataString());
    }

    @Test
    public void onlineBooksListsTheBooks() {
        guidesSeen();
        MainActivity home = launchHome();
        click(home, R.id.layout_read);
        TotalBookListActivity books = next(home);
        // The list has as many books as the 37 reported in the home summary, and the title repeats
        // the count.
        assertEquals(37, ((RecyclerView) books.findViewById(R.id.list_recycler)).getAdapter().getItemCount());
        assertEquals("在线图书（37本）", text(books, R.id.title_tv));
    }

    @Test
    public void firstUseGuidesShowOnceInTurn() throws Exception {
        // With no classes and no transfers, both guides apply: first the create-class guide, then
        // the home guide. Each shows as an extra child of the decor view.
        ApiServer.data().getJSONArray("classes").clear();
        ApiServer.data().getJSONArray("transfers").clear();
        MainActivity home = launchHomeDataFirst();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The decor view's child count with no guide over the content.
        int plain = 1;
        assertEquals(plain + 1, decor.getChildCount());
        // The create-class flag is saved as soon as its guide shows. One click moves on to the
        // home guide, whose flag is then saved too.
        assertTrue(SharePreferenceUtil.getBooleanValue(home, "create_class_guide"));
        click(decor.getChildAt(plain));
        assertEquals(plain + 1, decor.getChildCount());
        assertTrue(SharePreferenceUtil.getBooleanValue(home, "home_guide"));
        // The home guide takes two clicks, so three clicks in all remove the overlay.
        click(decor.getChildAt(plain));
        assertEquals(plain + 1, decor.getChildCount());
        click(decor.getChildAt(plain));
        assertEquals(plain, decor.getChildCount());

        // Both flags are saved now, so a new launch adds no overlay.
        home = launchHome();
        assertEquals(plain, ((ViewGroup) home.getWindow().getDecorView()).getChildCount());

        // Restarting the server brings back the seeded classes. With both flags reset, only the
        // home guide shows, and the create-class flag stays false.
        ApiServer.start();
        SharePreferenceUtil.setBooleanValue(home, "create_class_guide", false);
        SharePreferenceUtil.setBooleanValue(home, "home_guide", false);
        decor = (ViewGroup) launchHomeDataFirst().getWindow().getDecorView();
        assertEquals(plain + 1, decor.getChildCount());
        assertTrue(SharePreferenceUtil.getBooleanValue(home, "home_guide"));
        assertFalse(SharePreferenceUtil.getBooleanValue(home, "create_class_guide"));
        // Two clicks clear the home guide.
        click(decor.getChildAt(plain));
        click(decor.getChildAt(plain));
        assertEquals(plain, decor.getChildCount());
    }
}
