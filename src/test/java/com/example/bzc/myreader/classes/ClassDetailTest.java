/*
 * Drives the class detail screen end to end against the replacement server. Each test opens a
 * class from the home list through openClass, clicks through the screen and the screens it starts,
 * and checks both what the views show and what the server tables hold afterwards. Some tests edit
 * server rows through table() before or during the test to force a case, such as a class without
 * tasks, extra join requests, too many running tasks or a student moved to another class. The data
 * starts from its seed before every test, so these edits stay within one test. The table indexes
 * used below assume the seed's order.
 */
package com.example.bzc.myreader.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.AppTest;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.WebViewActivity;
import com.example.bzc.myreader.book.BookInfoActivity;
import com.example.bzc.myreader.model.ClassVo;
import com.example.bzc.myreader.student.StudentsManageActivity;
import com.example.bzc.myreader.teacher.TransferClassActivity;
import com.example.bzc.myreader.teacher.task.FirstReleaseTaskActivity;
import com.example.bzc.myreader.teacher.task.SecondReleaseTaskActivity;
import com.example.bzc.myreader.teacher.task.StudentTaskBookDetailActivity;
import com.example.bzc.myreader.teacher.task.collapsing.CollapsingActivity;
import com.example.bzc.myreader.util.SharePreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ApiServer;

public class ClassDetailTest extends AppTest {

    /**
     * Row 1 opens the first class of the home list and row 2 the second. With guideSeen false, the
     * class detail guide is left unmarked, so it appears over the screen.
     */
    private ClassDetailActivity open(int row, boolean guideSeen) {
        return openClass(row, guideSeen);
    }

    private static RecyclerView tasks(ClassDetailActivity detail) {
        return detail.findViewById(R.id.task_recycler);
    }

    /**
     * The tests read this array to check what a request stored, and edit it to set up a case
     * before the next request.
     */
    private static JSONArray table(String name) {
        return ApiServer.data().getJSONArray(name);
    }

    @Test
    public void headerAndTaskListComeFromTheServer() {
        ClassDetailActivity detail = open(1, true);
        assertEquals("三年级一班（阳光读书中队...", text(detail, R.id.class_name));
        // Four students in the seeded class; the task ranking and the manage screen below expect
        // the same four.
        assertEquals("班号: 1001   学生: 4人", text(detail, R.id.class_info));
        assertEquals("人均阅读字数: 1.6万字", text(detail, R.id.word_num_tv));
        assertEquals("每天阅读二十分钟", text(detail, R.id.message_tv));
        // The seed has two tasks for this class. The first is running and the second is finished,
        // which the state labels checked below tell apart.
        assertEquals(2, tasks(detail).getAdapter().getItemCount());
        View first = row(tasks(detail), 0);
        assertEquals("班级第1个任务", text(first, R.id.task_id_tv));
        assertEquals("（进行中）", text(first, R.id.task_state_tv));
        assertEquals("2026-12-01 至 2026-12-31", text(first, R.id.task_time_tv));
        assertEquals("完成 50%", text(first, R.id.task_process_tv));
        assertEquals("（已结束）", text(row(tasks(detail), 1), R.id.task_state_tv));
    }

    @Test
    public void classWithoutTasksShowsReleasePanelUntilItsFirstTask() {
        guidesSeen("release_guide");
        // Class 2 has no tasks in the seed, so its detail is expected to show the release panel
        // and hide the task list and the announcement.
        ClassDetailActivity detail = open(2, true);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.release_task_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.message_tv).getVisibility());

        // Releasing goes through three steps: pick the first book card in the choice list, confirm
        // in the dialog, then fill the title in the form that the confirmation starts.
        click(detail, R.id.release_task_btn);
        SecondReleaseTaskActivity choice = next(detail);
        click(row(choice.<RecyclerView>findViewById(R.id.refreshLayout_recyclerView), 0).findViewById(R.id.book_cardview));
        click(choice, R.id.release_btn);
        click(dialog().findViewById(R.id.release_positive));
        FirstReleaseTaskActivity form = next(choice);
        ((EditText) form.findViewById(R.id.task_title_et)).setText("第一次共读");
        click(form, R.id.task_release_btn);
        // backTo runs the detail through pause, stop, restart, start and resume. After that the
        // panel is expected gone and the new task is expected as the first row.
        backTo(detail);
        assertEquals(View.GONE, detail.findViewById(R.id.release_task_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scrollView).getVisibility());
        assertEquals("第一次共读", text(row(tasks(detail), 0), R.id.task_title_tv));
    }

    @Test
    public void expandLoadsBooksOnceAndBookOpensItsInfo() {
        ClassDetailActivity detail = open(1, true);
        View task = row(tasks(detail), 0);
        // The first expand loads the task's books. Collapsing hides the list, and expanding again
        // must still show 3 rows, so a second expand must not add a second copy of the books.
        click(task.findViewById(R.id.click_extend_tv));
        RecyclerView books = task.findViewById(R.id.item_task_recycler);
        assertEquals(View.VISIBLE, books.getVisibility());
        assertEquals("点击收起", text(task, R.id.click_extend_tv));
        assertEquals(3, books.getAdapter().getItemCount());
        assertEquals(75, ((ProgressBar) row(books, 0).findViewById(R.id.task_item_book_process)).getProgress());
        click(task.findViewById(R.id.click_extend_tv));
        assertEquals(View.GONE, books.getVisibility());
        click(task.findViewById(R.id.click_extend_tv));
        assertEquals(3, books.getAdapter().getItemCount());

        // The progress area of a book row opens the info screen for that book, and the book id
        // travels as the "bookId" extra.
        click(row(books, 0).findViewById(R.id.pass_process_layout));
        BookInfoActivity info = next(detail);
        assertEquals(1, info.getIntent().getIntExtra("bookId", 0));
        assertEquals("小熊的春天", text(info, R.id.book_info_name));
        assertEquals("冬眠醒来的小熊，在森林里找到了春天的颜色。", text(info, R.id.book_info_intro));
        info.finish();
        // On return, the task row is looked up again, and the expanded task is expected back in
        // its collapsed state: the label reads expand, and both the book count title and the book
        // list are hidden.
        backTo(detail);
        task = row(tasks(detail), 0);
        assertEquals("点击展开", text(task, R.id.click_extend_tv));
        assertEquals(View.GONE, task.findViewById(R.id.task_book_num_title_tv).getVisibility());
        assertEquals(View.GONE, task.findViewById(R.id.item_task_recycler).getVisibility());
    }

    @Test
    public void taskDetailRanksStudentsAndPraisesUrgesOrLooks() {
        ClassDetailActivity detail = open(1, true);
        // The look button of the first task opens its student ranking, with all four students
        // listed.
        click(row(tasks(detail), 0).findViewById(R.id.task_look));
        CollapsingActivity task = next(detail);
        RecyclerView students = task.findViewById(R.id.list_recycler);
        assertEquals(4, students.getAdapter().getItemCount());
        // Row 0 carries the image badge and the completion mark. Row 3 shows a text rank and "--"
        // as its rate, which is the case of a student without a result.
        View best = row(students, 0);
        assertEquals("张小明", text(best, R.id.name_tv));
        assertEquals(View.VISIBLE, best.findViewById(R.id.ranking_img).getVisibility());
        assertEquals(View.VISIBLE, best.findViewById(R.id.iv_complete).getVisibility());
        assertEquals("95%", text(best, R.id.average_accuracy_rate_tv));
        assertEquals("李小红", text(row(students, 1), R.id.name_tv));
        View last = row(students, 3);
        assertEquals("陈小芳", text(last, R.id.name_tv));
        assertEquals(View.VISIBLE, last.findViewById(R.id.ranking_tv).getVisibility());
        assertEquals("--", text(last, R.id.average_accuracy_rate_tv));

        // A row's look button opens a popup: the first option praises, the second urges and the
        // third opens the results. popup() is called after each click, so the newest popup is
        // used.
        click(row(students, 1).findViewById(R.id.look_tv));
        click(popup().getContentView().findViewById(R.id.option_first));
        assertEquals("点赞成功！", toast());
        click(row(students, 1).findViewById(R.id.look_tv));
        click(popup().getContentView().findViewById(R.id.option_second));
        assertEquals("督促成功！", toast());
        // Praises now holds 2 entries: the praise at index 0 and the urge at index 1, both for the
        // second student, whose id is 2.
        JSONObject urged = table("praises").getJSONObject(1);
        assertEquals("urge", urged.getString("kind"));
        assertEquals(2, urged.getIntValue("studentId"));

        // Moving that student to class 1002 on the server makes the next praise fail with the
        // server's message. Nothing is stored, so the count stays at 2.
        table("students").getJSONObject(1).put("classId", 1002);
        click(row(students, 1).findViewById(R.id.look_tv));
        click(popup().getContentView().findViewById(R.id.option_first));
        assertEquals("学生不在该班级", toast());
        assertEquals(2, table("praises").size());

        click(row(students, 0).findViewById(R.id.look_tv));
        click(popup().getContentView().findViewById(R.id.option_third));
        // The results screen is built for the first student, and its first row combines the book,
        // state, attempts and rate into one line.
        StudentTaskBookDetailActivity results = next(task);
        assertEquals("张小明的阅读成绩", text(results, R.id.title_tv));
        assertEquals("小熊的春天  已完成  闯关2次  正确率95%", text(row(results.findViewById(R.id.list_recycler), 0), R.id.item_name));
    }

    @Test
    public void inviteSharesJoinLinkOnEachPlatform() {
        // A saved access token lets the test check that the token stays out of the shared text.
        SharePreferenceUtil.setStringValue(SoftApplication.getInstance(), "access_token", "tk1");
        ClassDetailActivity detail = open(1, true);
        // The platform view ids and the expected chooser titles line up by index, one of each for
        // the four share targets.
        int[] platforms = {R.id.share_wechat, R.id.share_circle, R.id.share_qq, R.id.share_qzone};
        String[] names = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE"};
        for (int i = 0; i < platforms.length; i++) {
            // The invite dialog is opened anew on each turn, because each successful share is
            // expected to close it, as the last assertion checks.
            click(detail, R.id.invisite_student_layout);
            click(dialog().findViewById(platforms[i]));
            Intent chooser = started(detail);
            assertEquals("分享 " + names[i], chooser.getStringExtra(Intent.EXTRA_TITLE));
            // The text to share is carried in the intent that sits inside the chooser's
            // EXTRA_INTENT, not in the chooser itself.
            String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text.endsWith("https://m.reader.example/#/joinClass?classId=1001"));
            assertFalse(text.contains("tk1"));
            assertEquals("分享成功", toast());
            assertFalse(dialog().isShowing());
        }
    }

    @Test
    public void manageStudentsListsTheClass() {
        ClassDetailActivity detail = open(1, true);
        click(detail, R.id.student_manage_layout);
        StudentsManageActivity students = next(detail);
        // The title count and the fourth row (index 3) both follow the four students seeded in
        // this class.
        assertEquals("管理学生（4人）", text(students, R.id.title_tv));
        assertEquals("陈小芳", text(row(students.findViewById(R.id.list_recycler), 3), R.id.item_name));
    }

    @Test
    public void joinRequestsPageRefreshAndApprove() {
        // Adds twenty pending requests (status 0) with ids 100 to 119 for class 1001. The seed
        // already has two pending students, at indexes 4 and 5, so there are 22 requests in all.
        for (int i = 0; i < 20; i++) {
            JSONObject student = new JSONObject();
            student.put("id", 100 + i);
            student.put("studentName", "申请学生" + i);
            student.put("classId", 1001);
            student.put("status", 0);
            table("students").add(student);
        }
        ClassDetailActivity detail = open(1, true);
        // Pending requests make the detail open the request dialog by itself, so its views are
        // looked up in the dialog's window.
        View requests = dialog().getWindow().getDecorView();
        assertTrue(dialog().isShowing());
        RecyclerView list = requests.findViewById(R.id.refreshLayout_recyclerView);
        SmartRefreshLayout layout = requests.findViewById(R.id.refreshLayout);
        assertEquals(20, list.getAdapter().getItemCount());
        // The first page shows 20 rows. Dragging past the end loads the rest, giving 22, and the
        // last one added ends up in row 21.
        dragPastEnd(layout, list);
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("申请学生19", text(row(list, 21), R.id.item_name));

        // Approving row 0, the first seeded request, sets students[4].status to 1 and removes the
        // row locally, so 22 becomes 21.
        click(row(list, 0).findViewById(R.id.item_action));
        assertEquals("赵小雨已加入班级", toast());
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(1, table("students").getJSONObject(4).getIntValue("status"));
        // A refresh reloads only the first page: 20 rows, now starting with the other seeded
        // request.
        pullToRefresh(layout);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("孙小冬", text(row(list, 0), R.id.item_name));
    }

    @Test
    public void noJoinRequestsKeepsDialogClosed() {
        // With both seeded requests approved, no student is pending. dialog() may be null here,
        // because no dialog need ever have been made.
        table("students").getJSONObject(4).put("status", 1);
        table("students").getJSONObject(5).put("status", 1);
        open(1, true);
        assertTrue(dialog() == null || !dialog().isShowing());
    }

    @Test
    public void releaseCheckOpensBookChoiceOrTellsWhy() {
        ClassDetailActivity detail = open(1, true);
        // With the seed's single running task the check passes and starts the book choice, passing
        // the class as the "classInfo" extra.
        click(detail, R.id.release_layout);
        Intent choice = started(detail);
        assertEquals(SecondReleaseTaskActivity.class.getName(), choice.getComponent().getClassName());
        assertEquals(1001, ((ClassVo) choice.getSerializableExtra("classInfo")).getId());

        // Two clones of the first job, with new ids 10 and 11, bring the running tasks to 3. The
        // check then refuses with the tip dialog instead of starting a screen.
        for (int i = 0; i < 2; i++) {
            JSONObject job = (JSONObject) table("jobs").getJSONObject(0).clone();
            job.put("jobId", 10 + i);
            table("jobs").add(job);
        }
        click(detail, R.id.release_layout);
        assertEquals("班级中已有3个进行中任务，发布新任务需提前结束其它任务", text(dialog().getWindow().getDecorView(), R.id.tip_content));
        // The tip's picture is checked by the resource id its drawable was created from.
        assertEquals(R.mipmap.icon_pay_success, shadowOf(((android.widget.ImageView) dialog().findViewById(R.id.tip_img)).getDrawable()).getCreatedFromResId());

        // Removing the first class from the server makes the same check fail with the server's
        // not-found message as a toast.
        table("classes").remove(0);
        click(detail, R.id.release_layout);
        assertEquals("班级不存在", toast());
    }

    @Test
    public void editedClassComesBackToTheHeader() {
        ClassDetailActivity detail = open(2, true);
        click(detail, R.id.class_manage_btn);
        // The edit entry of the manage dialog starts the create screen in mode 2; the create test
        // on the home screen uses mode 1.
        click(dialog().findViewById(R.id.edit_class_tv));
        Intent intent = started(detail);
        assertEquals(2, intent.getIntExtra("classType", 0));
        // The create screen is built from the captured intent, so that its result can be handed
        // back with receiveResult, as the system would after the screen finishes.
        CreateClassActivity edit = Robolectric.buildActivity(CreateClassActivity.class, intent).setup().get();
        settle();
        assertEquals("三年级二班", ((EditText) edit.findViewById(R.id.class_name_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.class_name_et)).setText("三年级二班（书香中队）");
        ((EditText) edit.findViewById(R.id.announce_et)).setText("周五交读书卡");
        click(edit, R.id.save_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(3, shadowOf(edit).getResultIntent().getIntExtra("gradeId", 0));
        // The header is expected to update from the returned result alone: the new name, plus an
        // announcement view made visible.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("三年级二班（书香中队）", text(detail, R.id.class_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.message_tv).getVisibility());
        assertEquals("周五交读书卡", text(detail, R.id.message_tv));
        // The announcement is also stored on the server, in the second class row.
        assertEquals("周五交读书卡", table("classes").getJSONObject(1).getString("announce"));
    }

    @Test
    public void transferGoesToTheTeacherOfThatNumber() {
        ClassDetailActivity detail = open(1, true);
        click(detail, R.id.class_manage_btn);
        click(dialog().findViewById(R.id.transfer_class_tv));
        TransferClassActivity transfer = next(detail);
        ((EditText) transfer.findViewById(R.id.mobile_et)).setText("13900000000");
        click(transfer, R.id.transfer_btn);
        // A number without a teacher account is refused with a toast.
        assertEquals("该手机号还没有注册教师账号", toast());
        ((EditText) transfer.findViewById(R.id.mobile_et)).setText("13800000002");
        click(transfer, R.id.transfer_btn);
        // A teacher's number closes the screen and stores a pending transfer (status 0) to teacher
        // 2. It is the third transfers entry, after the two in the seed.
        assertTrue(transfer.isFinishing());
        JSONObject pending = table("transfers").getJSONObject(2);
        assertEquals(1001, pending.getIntValue("classId"));
        assertEquals(2, pending.getIntValue("toTeacherId"));
        assertEquals(0, pending.getIntValue("status"));
    }

    @Test
    public void dissolveAfterConfirmationRemovesClass() {
        ClassDetailActivity detail = open(1, true);
        click(detail, R.id.class_manage_btn);
        click(dialog().findViewById(R.id.dissolve_class_tv));
        assertEquals("确认解散该班级", text(dialog().getWindow().getDecorView(), R.id.dialog_content));
        // Confirming the second dialog closes the detail and deletes class 1001. Four seeded
        // classes leave three, and 1002 becomes the first.
        click(dialog().findViewById(R.id.dialog_positive));
        assertTrue(detail.isFinishing());
        assertEquals(3, table("classes").size());
        assertEquals(1002, table("classes").getJSONObject(0).getIntValue("id"));
    }

    @Test
    public void commonProblemsPageAndBackArrows() {
        ClassDetailActivity detail = open(1, true);
        click(detail, R.id.class_problem_btn);
        WebViewActivity page = next(detail);
        // The common problems entry opens the web screen with its page address as the "url" extra,
        // and with its own title.
        assertEquals("https://m.reader.example/#/aboutClass", page.getIntent().getStringExtra("url"));
        assertEquals("常见问题", text(page, R.id.title_tv));
        click(page, R.id.back_arrow);
        assertTrue(page.isFinishing());
        click(detail, R.id.claas_detail_back_arrow);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void firstUseGuidesShowReleaseStudentsInviteOnce() {
        // With guideSeen false, the guide is a second child of the decor view, over the content.
        // Each of three clicks on it shows the next step, and after the third only the content
        // child remains.
        ClassDetailActivity detail = open(1, false);
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            assertEquals(2, decor.getChildCount());
            click(decor.getChildAt(1));
        }
        assertEquals(1, decor.getChildCount());
        // The flag is saved once the guide ends, so opening the class again adds no overlay.
        assertTrue(SharePreferenceUtil.getBooleanValue(detail, "class_detail_guide"));
        assertEquals(1, ((ViewGroup) open(1, false).getWindow().getDecorView()).getChildCount());
    }
}
