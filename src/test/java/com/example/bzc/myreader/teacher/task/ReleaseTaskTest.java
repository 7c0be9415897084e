/*
 * Robolectric tests for choosing books and releasing a reading task from a class detail screen.
 * openBookChoice can save a user_info JSON with gradeId 3 before it opens class 1 and taps
 * release, which puts the book-choice screen on that grade. books, check and checked read and
 * toggle rows of that screen's book list. The tests cover grade and category switching with
 * paging, a limit of six selected books across the read-together shortcut, the search screen and
 * the release dialog. They end with the form that appends a new job to ApiServer data and shows it
 * in the class's task list.
 */
package com.example.bzc.myreader.teacher.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.AppTest;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.classes.ClassDetailActivity;
import com.example.bzc.myreader.search.SearchActivity;
import com.example.bzc.myreader.util.SharePreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ApiServer;

public class ReleaseTaskTest extends AppTest {

    /** From the launcher, class 三年级一班's release button, whose inspection passes. */
    private SecondReleaseTaskActivity openBookChoice(boolean userOfGrade3) {
        // The value must be stored before the screen opens. Without it, the grade list falls back
        // to its first entry, as withoutSavedGradeTheFirstGradeIsShown checks.
        if (userOfGrade3) SharePreferenceUtil.setStringValue(SoftApplication.getInstance(), "user_info", "{\"gradeId\":3}");
        // Only the release guide is marked seen. readTogetherGuideShowsOnce bypasses this helper
        // so that the guide does appear.
        guidesSeen("release_guide");
        ClassDetailActivity detail = openClass(1, true);
        click(detail, R.id.release_layout);
        return next(detail);
    }

    private static RecyclerView books(Activity activity) {
        return activity.findViewById(R.id.refreshLayout_recyclerView);
    }

    /**
     * Each click toggles the card at that position. Naming an already checked position deselects
     * it, which atMostSixBooksAreSelected uses on row 0.
     */
    private static void check(RecyclerView list, int... positions) {
        for (int position : positions) click(row(list, position).findViewById(R.id.book_cardview));
    }

    private static boolean checked(RecyclerView list, int position) {
        // A row counts as selected exactly when its check icon is visible.
        return row(list, position).findViewById(R.id.book_checked_icon).getVisibility() == View.VISIBLE;
    }

    @Test
    public void gradesCategoriesAndPagedBooksOfTheSavedUsersGrade() {
        SecondReleaseTaskActivity choice = openBookChoice(true);
        RecyclerView grades = choice.findViewById(R.id.grade_recycle);
        assertEquals(6, grades.getAdapter().getItemCount());
        // The selected grade carries a bottom compound drawable, at index 3 of
        // getCompoundDrawables. Grade index 2 has it and index 0 does not.
        assertNotNull(((TextView) row(grades, 2)).getCompoundDrawables()[3]);
        assertNull(((TextView) row(grades, 0)).getCompoundDrawables()[3]);
        assertEquals("三年级冬季共读：每周两本，读后闯关", text(choice, R.id.tv_together_title));
        // The first page holds 20 books and the next adds 6, giving 26. A refresh returns to 20.
        assertEquals(20, books(choice).getAdapter().getItemCount());
        dragPastEnd((SmartRefreshLayout) choice.findViewById(R.id.refreshLayout), books(choice));
        assertEquals(26, books(choice).getAdapter().getItemCount());
        assertEquals("好饿的小蛇", text(row(books(choice), 25), R.id.book_name_tv));
        pullToRefresh((SmartRefreshLayout) choice.findViewById(R.id.refreshLayout));
        assertEquals(20, books(choice).getAdapter().getItemCount());

        View category = row(choice.<RecyclerView>findViewById(R.id.column_recycle), 1);
        // With a drag left pending and "down" set, picking category 1 fails: the toast shows and
        // the list is emptied to 0. After "down" is removed, a refresh loads that category's 3
        // books.
        dragPastEndAnswerWaiting((SmartRefreshLayout) choice.findViewById(R.id.refreshLayout), books(choice));
        ApiServer.data().put("down", true);
        click(category);
        assertEquals("加载失败，请稍后再试！", toast());
        assertEquals(0, books(choice).getAdapter().getItemCount());
        ApiServer.data().remove("down");
        pullToRefresh((SmartRefreshLayout) choice.findViewById(R.id.refreshLayout));
        assertEquals(3, books(choice).getAdapter().getItemCount());
        assertEquals("安徒生童话选", text(row(books(choice), 0), R.id.book_name_tv));
        assertEquals(View.GONE, choice.findViewById(R.id.read_together_selected).getVisibility());
        // Switching to grade index 3 changes the title and empties the list until category 0 is
        // picked, which loads that grade's books.
        click(row(grades, 3));
        assertEquals("四年级冬季共读：每周两本，读后闯关", text(choice, R.id.tv_together_title));
        assertEquals(0, books(choice).getAdapter().getItemCount());
        click(row(choice.<RecyclerView>findViewById(R.id.column_recycle), 0));
        assertEquals("稻草人", text(row(books(choice), 0), R.id.book_name_tv));
    }

    @Test
    public void withoutSavedGradeTheFirstGradeIsShown() {
        SecondReleaseTaskActivity choice = openBookChoice(false);
        assertNotNull(((TextView) row(choice.<RecyclerView>findViewById(R.id.grade_recycle), 0)).getCompoundDrawables()[3]);
        assertEquals(2, books(choice).getAdapter().getItemCount());
        assertEquals("拔萝卜", text(row(books(choice), 0), R.id.book_name_tv));
    }

    @Test
    public void atMostSixBooksAreSelected() {
        SecondReleaseTaskActivity choice = openBookChoice(true);
        // Six checks reach the limit: the count shows 6 and the remaining count shows 0. A seventh
        // is refused with a toast and its row stays unchecked. Unchecking row 0 frees one place.
        check(books(choice), 0, 1, 2, 3, 4, 5);
        assertEquals("6", text(choice, R.id.book_num_tv));
        assertEquals("本次任务还可选择 0 本", text(choice, R.id.book_remain_num));
        check(books(choice), 6);
        assertEquals("最多选择六本书", toast());
        assertEquals(false, checked(books(choice), 6));
        check(books(choice), 0);
        assertEquals("5", text(choice, R.id.book_num_tv));
        assertEquals("本次任务还可选择 1 本", text(choice, R.id.book_remain_num));
    }

    @Test
    public void readTogetherReplacesSelectionWithFirstSix() {
        SecondReleaseTaskActivity choice = openBookChoice(true);
        // Rows 7 and 8 are checked first. Confirming read-together replaces them with rows 0 to 5,
        // so among the first nine rows only indexes below 6 are checked. Releasing after this
        // passes releaseType 2, while a hand-picked release passes 1.
        check(books(choice), 7, 8);
        click(choice, R.id.select_read_together);
        click(dialog().findViewById(R.id.dialog_positive));
        assertEquals("6", text(choice, R.id.book_num_tv));
        for (int i = 0; i < 9; i++) assertEquals(i < 6, checked(books(choice), i));
        click(choice, R.id.release_btn);
        assertEquals("（6/6）", text(dialog().getWindow().getDecorView(), R.id.release_book_num));
        click(dialog().findViewById(R.id.release_positive));
        assertEquals(2, started(choice).getIntExtra("releaseType", 0));
    }

    @Test
    public void searchEditsTheSelectionWithinTheCapAndHandsItBack() {
        SecondReleaseTaskActivity choice = openBookChoice(true);
        check(books(choice), 0, 1, 2, 3, 4);
        click(choice, R.id.search_tv);
        Intent intent = started(choice);
        // The search screen is built from the intent the choice screen started, so it receives the
        // 5 current picks and shows them as 5 of 6.
        assertEquals(2, intent.getIntExtra("searchType", 0));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle();
        RecyclerView found = search.findViewById(R.id.list_recycler);
        assertEquals(5, found.getAdapter().getItemCount());
        assertEquals("已选 5/6 本", text(search, R.id.search_selected_tv));
        ((EditText) search.findViewById(R.id.search_et)).setText("灯笼");
        click(search, R.id.search_btn);
        assertEquals("灯笼街", text(row(found, 0), R.id.book_name_tv));
        // Checking the first hit for "灯笼" fills the selection to 6 of 6. The first hit for "小熊" is
        // already checked, since it was one of the 5, and unchecking it brings the count back to
        // 5.
        check(found, 0);
        assertEquals("已选 6/6 本", text(search, R.id.search_selected_tv));
        ((EditText) search.findViewById(R.id.search_et)).setText("小熊");
        click(search, R.id.search_btn);
        assertEquals(true, checked(found, 0));
        check(found, 0);
        assertEquals("已选 5/6 本", text(search, R.id.search_selected_tv));
        click(search, R.id.search_confirm_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // The search result is delivered with the original request intent. The screen then shows
        // 5: rows 1 to 4 checked, row 0 unchecked, and the book added in search counted in the
        // total.
        shadowOf(choice).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        settle();
        assertEquals("5", text(choice, R.id.book_num_tv));
        for (int i = 0; i < 6; i++) assertEquals(i >= 1 && i <= 4, checked(books(choice), i));
        // Rechecking row 0 makes 6, with the searched book still included, so row 5 is refused
        // with the toast.
        check(books(choice), 0);
        check(books(choice), 5);
        assertEquals("最多选择六本书", toast());
        assertEquals("6", text(choice, R.id.book_num_tv));
        click(choice, R.id.release_btn);
        // The release dialog lists all 6, including the book added only through search. Its
        // position is found by name rather than assumed. Removing it there lowers the screen's
        // count to 5.
        RecyclerView picked = dialog().findViewById(R.id.release_book_list);
        assertEquals(6, picked.getAdapter().getItemCount());
        int position = 0;
        while (!"灯笼街".equals(text(row(picked, position), R.id.item_name))) position++;
        click(row(picked, position).findViewById(R.id.item_action));
        assertEquals("5", text(choice, R.id.book_num_tv));
    }

    @Test
    public void releaseDialogThenFormCreatesTheTask() {
        SecondReleaseTaskActivity choice = openBookChoice(true);
        click(choice, R.id.release_btn);
        // Release with nothing picked is refused. With rows 0 to 2 picked, the dialog lists 3 and
        // shows 3 of 6. Removing its first entry updates both the dialog and the screen's count to
        // 2.
        assertEquals("请选择要发布的图书", toast());
        check(books(choice), 0, 1, 2);
        click(choice, R.id.release_btn);
        View dialog = dialog().getWindow().getDecorView();
        RecyclerView picked = dialog.findViewById(R.id.release_book_list);
        assertEquals(3, picked.getAdapter().getItemCount());
        assertEquals("（3/6）", text(dialog, R.id.release_book_num));
        assertEquals("小熊的春天", text(row(picked, 0), R.id.item_name));
        click(row(picked, 0).findViewById(R.id.item_action));
        assertEquals(2, picked.getAdapter().getItemCount());
        assertEquals("（2/6）", text(dialog, R.id.release_book_num));
        assertEquals("2", text(choice, R.id.book_num_tv));
        click(dialog.findViewById(R.id.release_positive));

        FirstReleaseTaskActivity form = next(choice);
        // A hand-picked release reaches the form with releaseType 1. The form refuses an empty
        // title and then returns to ClassDetailActivity.
        assertEquals(1, form.getIntent().getIntExtra("releaseType", 0));
        click(form, R.id.task_release_btn);
        assertEquals("请输入任务标题", toast());
        ((EditText) form.findViewById(R.id.task_title_et)).setText("寒假共读");
        click(form, R.id.task_release_btn);
        assertEquals("任务发布成功", toast());
        assertEquals(ClassDetailActivity.class.getName(), started(form).getComponent().getClassName());
        // The new job is appended at index 2, after the jobs already in the data. It records class
        // 1001, status 1 and the two remaining book IDs. The reopened class detail then lists 3
        // tasks with the new title last.
        JSONObject job = ApiServer.data().getJSONArray("jobs").getJSONObject(2);
        assertEquals("寒假共读", job.getString("title"));
        assertEquals(1001, job.getIntValue("classId"));
        assertEquals(1, job.getIntValue("status"));
        assertEquals("[2,3]", job.getJSONArray("bookIds").toJSONString());

        ClassDetailActivity detail = openClass(1, true);
        RecyclerView tasks = detail.findViewById(R.id.task_recycler);
        assertEquals(3, tasks.getAdapter().getItemCount());
        assertEquals("寒假共读", text(row(tasks, 2), R.id.task_title_tv));
    }

    @Test
    public void readTogetherGuideShowsOnce() {
        ClassDetailActivity detail = openClass(1, true);
        click(detail, R.id.release_layout);
        SecondReleaseTaskActivity choice = next(detail);
        // Without guidesSeen, the first opening adds a guide view as a second child of the decor
        // view. Clicking that view removes it, and the next opening has only one child.
        assertEquals(2, ((ViewGroup) choice.getWindow().getDecorView()).getChildCount());
        click(((ViewGroup) choice.getWindow().getDecorView()).getChildAt(1));
        click(detail, R.id.release_layout);
        assertEquals(1, ((ViewGroup) next(detail).getWindow().getDecorView()).getChildCount());
    }
}
