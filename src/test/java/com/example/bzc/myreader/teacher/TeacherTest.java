/*
 * Robolectric tests for the teacher screens: certification by an uploaded certificate photo, the
 * service phone links, and the course and published-book lists reached through the teacher service
 * entry. Each test edits the shared ApiServer data before opening a screen. It then checks toasts,
 * views and that same data. openCertification and openService reach their screens from the home
 * activity after marking the home guides seen. photoAndCrop plays both external apps in the camera
 * and crop round trip. While the data holds the "down" key, the tests expect page loads to fail
 * with a toast until the key is removed.
 */
package com.example.bzc.myreader.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.AppTest;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.main.MainActivity;
import com.example.bzc.myreader.main.service.TeacherSeviceActivity;
import com.example.bzc.myreader.teacher.task.TeacherReleaseRecordActivity;
import com.example.bzc.myreader.util.Contance;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.ApiServer;

public class TeacherTest extends AppTest {

    private TeacherAuthActivity openCertification() {
        // The first teacher's authenticationTeacher flag is set to 0 before launchHome, so home
        // opens with that teacher not yet certified.
        ApiServer.data().getJSONArray("teachers").getJSONObject(0).put("authenticationTeacher", 0);
        guidesSeen("home_guide", "create_class_guide");
        MainActivity home = launchHome();
        click(home, R.id.tecaher_certification);
        return next(home);
    }

    /** The teacher service entry at the position: 0 my courses, 1 published books. */
    private <T extends Activity> T openService(int position) {
        guidesSeen("home_guide", "create_class_guide");
        MainActivity home = launchHome();
        click(home, R.id.teacher_service);
        TeacherSeviceActivity service = next(home);
        // The click goes to the item_action view inside the row at that position, not to the row
        // itself. The activity that click starts is returned, typed by the caller.
        click(row(service.<RecyclerView>findViewById(R.id.list_recycler), position).findViewById(R.id.item_action));
        return next(service);
    }

    /**
     * The file is a square PNG of size by size pixels at quality 100. With size 0 or less the file
     * is still created but left empty, which is what emptyPictureGetsTheServersMessage relies on.
     * try-with-resources closes the stream either way.
     */
    private static void writePicture(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (size > 0) Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Takes a photo through the camera and crop screens, as those apps would answer. */
    private static File photoAndCrop(TeacherAuthActivity auth, int cropSize) throws IOException {
        click(auth, R.id.camera_img);
        click(dialog().findViewById(R.id.take_photo_tv));
        Intent camera = started(auth);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera output URI has a content scheme, so the backing file is rebuilt from
        // Contance.EXTRA_PIC_PATH plus the URI's last path segment. A 1600 px picture is written
        // there before RESULT_OK is delivered, so the crop step has a real photo to work on.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        writePicture(new File(Contance.EXTRA_PIC_PATH, ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()), 1600);
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = started(auth);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output extra is used as a plain file path. The cropped picture is written
        // there, and its file URI goes back as the result data.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        writePicture(cropped, cropSize);
        shadowOf(auth).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        return cropped;
    }

    @Test
    public void photoIsCroppedCompressedAndUploadedForReview() throws IOException {
        TeacherAuthActivity auth = openCertification();
        // Submitting before any picture exists is refused with a toast.
        click(auth, R.id.auth_submit_btn);
        assertEquals("请上传教师资格证！", toast());
        click(auth, R.id.camera_img);
        click(dialog().findViewById(R.id.take_photo_tv));
        // A cancelled camera result with null data leaves no picture behind. The next submit
        // starts no screen, and no certificate reaches the server.
        shadowOf(auth).receiveResult(started(auth), Activity.RESULT_CANCELED, null);
        click(auth, R.id.auth_submit_btn);
        assertNull(started(auth));
        assertEquals(0, ApiServer.data().getJSONArray("certificates").size());

        // The crop is 1600 px wide, wider than the 1280 limit checked below, so the later asserts
        // can show that the picture was shrunk.
        File cropped = photoAndCrop(auth, 1600);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.selected_img).getVisibility());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.tv_img_change_tip).getVisibility());
        click(auth, R.id.auth_submit_btn);
        // The result screen appears only once the upload has finished, so the test waits for it to
        // be queued before taking it.
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        TeacherAuthResultActivity result = next(auth);
        assertEquals("上传成功", toast());
        JSONObject certificate = ApiServer.data().getJSONArray("certificates").getJSONObject(0);
        // The stored size equals the cropped file's current length, and that file now decodes to
        // at most 1280 px wide. So the file was compressed in place, and that compressed file is
        // what was uploaded.
        assertEquals(cropped.length(), certificate.getLongValue("size"));
        assertTrue(android.graphics.BitmapFactory.decodeFile(cropped.getPath()).getWidth() <= 1280);
        assertTrue(result != null && auth.isFinishing());
        // Relaunching home reflects the state the upload left: the certification label and the
        // under-review background resource.
        assertEquals("教师认证", text(launchHome(), R.id.auth_tv));
        assertEquals(R.mipmap.bg_auth_examine, shadowOf(homeController.get().findViewById(R.id.tecaher_certification).getBackground()).getCreatedFromResId());
    }

    @Test
    public void emptyPictureGetsTheServersMessage() throws IOException {
        // An empty crop still goes through upload and opens the result screen. The server's
        // message comes back as the toast, and the teacher's flag stays 0.
        TeacherAuthActivity auth = openCertification();
        photoAndCrop(auth, 0);
        click(auth, R.id.auth_submit_btn);
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        next(auth);
        assertEquals("请上传教师资格证照片", toast());
        assertEquals(0, ApiServer.data().getJSONArray("teachers").getJSONObject(0).getIntValue("authenticationTeacher"));
    }

    @Test
    public void albumPickDependsOnTheDevice() {
        TeacherAuthActivity auth = openCertification();
        // By default the album option starts ACTION_OPEN_DOCUMENT. Once the manufacturer is
        // changed through ShadowBuild, the same option reached from camera_img starts ACTION_PICK
        // on external content images.
        click(auth, R.id.selected_img);
        click(dialog().findViewById(R.id.select_pic_tv));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started(auth).getAction());
        ShadowBuild.setManufacturer("Xiaomi");
        click(auth, R.id.camera_img);
        click(dialog().findViewById(R.id.select_pic_tv));
        Intent pick = started(auth);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    @Test
    public void servicePhoneIsDialled() {
        TeacherAuthActivity auth = openCertification();
        // This screen's phone link starts dialling at once, so the intent is read from the
        // application's started activities rather than from the activity's.
        click(auth, R.id.phone_num_tv);
        Intent dial = shadowOf(SoftApplication.getInstance()).getNextStartedActivity();
        assertEquals("tel:4008001234", dial.getDataString());
        // The result screen is built directly, without a start intent. Its phone link asks first,
        // and only the dialog's positive button starts ACTION_DIAL.
        TeacherAuthResultActivity result = org.robolectric.Robolectric.buildActivity(TeacherAuthResultActivity.class).setup().get();
        click(result, R.id.phone_num);
        click(dialog().findViewById(R.id.dialog_positive));
        assertEquals(Intent.ACTION_DIAL, shadowOf(SoftApplication.getInstance()).getNextStartedActivity().getAction());
    }

    @Test
    public void myCoursesPageAndFilterByGrade() {
        // The first page holds 10 courses. With "down" set, the next page fails with a toast.
        // After the key is removed, the next load adds 2, giving 12, and row 11 shows a grade
        // label.
        MyCourseActivity courses = openService(0);
        RecyclerView list = courses.findViewById(R.id.refreshLayout_recyclerView);
        SmartRefreshLayout layout = courses.findViewById(R.id.refreshLayout);
        assertEquals(10, list.getAdapter().getItemCount());
        ApiServer.data().put("down", true);
        dragPastEnd(layout, list);
        assertEquals("加载失败，请稍后再试！", toast());
        ApiServer.data().remove("down");
        dragPastEnd(layout, list);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("四年级", text(row(list, 11), R.id.item_action));

        click(courses, R.id.grade_tv);
        // Index 0 of the grade popup is "全部", so index 4 is the fourth grade. Picking it leaves 4
        // courses. A refresh reloads the same 4, and a further page finds none, shows a toast and
        // keeps them.
        ListView grades = (ListView) popup().getContentView();
        assertEquals("全部", grades.getAdapter().getItem(0));
        grades.performItemClick(null, 4, 4);
        settle();
        assertEquals("四年级", text(courses, R.id.grade_tv));
        assertEquals(4, list.getAdapter().getItemCount());
        pullToRefresh(layout);
        assertEquals(4, list.getAdapter().getItemCount());
        dragPastEnd(layout, list);
        assertEquals("没有课程内容", toast());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void publishedBooksPageAndFilterByClassAndType() {
        // A clone of the first job, with book IDs 4 to 11, is added. With the seeded jobs this
        // makes the header count 13, loaded as a page of 10 and then 3.
        JSONObject job = (JSONObject) ApiServer.data().getJSONArray("jobs").getJSONObject(0).clone();
        job.put("bookIds", JSONArray.parseArray("[4,5,6,7,8,9,10,11]"));
        ApiServer.data().getJSONArray("jobs").add(job);
        TeacherReleaseRecordActivity record = openService(1);
        RecyclerView grid = record.findViewById(R.id.refreshLayout_recyclerView);
        assertEquals("共计 （13本）", text(record, R.id.publish_num_tv));
        assertEquals(10, grid.getAdapter().getItemCount());
        ApiServer.data().put("down", true);
        dragPastEnd((SmartRefreshLayout) record.findViewById(R.id.refreshLayout), grid);
        assertEquals("加载失败，请稍后再试！", toast());
        ApiServer.data().remove("down");
        dragPastEnd((SmartRefreshLayout) record.findViewById(R.id.refreshLayout), grid);
        assertEquals(13, grid.getAdapter().getItemCount());
        // Pull-to-refresh goes back to the first page of 10.
        pullToRefresh((SmartRefreshLayout) record.findViewById(R.id.refreshLayout));
        assertEquals(10, grid.getAdapter().getItemCount());

        // A bottom drag is started before type index 1 is chosen. The asserts then expect only the
        // filtered 6 books, with the header and type label updated.
        dragPastEndAnswerWaiting((SmartRefreshLayout) record.findViewById(R.id.refreshLayout), grid);
        record.findViewById(R.id.publish_type_tv).performClick();
        ((ListView) popup().getContentView()).performItemClick(null, 1, 1);
        settle();
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("绘本", text(record, R.id.publish_type_tv));
        assertEquals("共计 （6本）", text(record, R.id.publish_num_tv));
        assertEquals("小熊的春天", text(row(grid, 0), R.id.book_name_tv));

        // Class index 2 has no published books, so the count drops to 0, the grid empties and a
        // toast says so.
        click(record, R.id.publish_classes_tv);
        ListView classes = (ListView) popup().getContentView();
        assertEquals("三年级二班", classes.getAdapter().getItem(2));
        classes.performItemClick(null, 2, 2);
        settle();
        assertEquals("共计 （0本）", text(record, R.id.publish_num_tv));
        assertEquals("没有发布的图书", toast());
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
