/*
 * Lets a teacher submit one certificate picture for verification. The picture comes from the
 * camera or the album and then always passes through a square crop. onActivityResult sends each
 * answer to the next step by request code. crop_path carries the file path between the steps, and
 * showCroppedImage copies it into picPath. submit uploads picPath from a ThreadUtil worker. Any
 * parsed reply, success or not, opens TeacherAuthResultActivity with a message and closes this
 * screen.
 */
package com.example.bzc.myreader.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.http.HttpFile;
import com.example.bzc.myreader.http.RequestCallback;
import com.example.bzc.myreader.util.AppUtil;
import com.example.bzc.myreader.util.Contance;
import com.example.bzc.myreader.util.PictureUtil;
import com.example.bzc.myreader.util.ThreadUtil;
import com.example.bzc.myreader.util.Util;
import com.example.bzc.myreader.widget.SelectPhotoDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 教师认证界面 teacher_auth
 */
public class TeacherAuthActivity extends BaseActivity implements SelectPhotoDialog.OnTakePhotoListener, SelectPhotoDialog.OnSelectPicListener {
    /**
     * This activity receives both dialog choices: takePhoto for the camera and selectPic for the
     * album.
     */
    private SelectPhotoDialog dialog; //选择图片对话框
    @BindView(R.id.camera_img)
    ImageView camereImg;
    @BindView(R.id.selected_img)
    ImageView selectedImg;
    @BindView(R.id.tv_img_change_tip)
    TextView tvImgChangeTip; //图片上传提示

    /**
     * crop_path first holds the camera file and then the crop's target. picPath takes the crop
     * only once it is made, so a cancelled photo or crop keeps the last picture for submit.
     */
    private String picPath = null, crop_path = null; //本地图片地址


    /**
     * The three codes are distinct, so onActivityResult can tell album, camera and crop answers
     * apart.
     */
    private static final int REQUEST_IMAGE_GET = 1001;
    private static final int REQUEST_PHOTO_GET = 1002;
    private static final int CROP_IMAGE_REQUEST = 1003;


    @Override
    public void init() {
        setContentView(R.layout.activity_teacher_auth);
        ButterKnife.bind(this);
    }

    @Override
    public void afterInitView() {
        setTitle("教师认证");
        clickBack();
        initDialog();
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        dialog = new SelectPhotoDialog(this);
        dialog.setTakePhotoListener(this);
        dialog.setSelectPicListener(this);
    }

    /**
     * Both images open the same dialog, so a picture already chosen can be replaced by tapping it.
     */
    @OnClick({R.id.camera_img, R.id.selected_img, R.id.phone_num_tv, R.id.auth_submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_img:
                dialog.showDialog();
                break;
            case R.id.selected_img:
                dialog.showDialog();
                break;
            case R.id.phone_num_tv: //客服电话
                Util.takePhone();
                break;
            case R.id.auth_submit_btn:
                submit();
                break;
        }
    }

    /**
     * Creates a "<milliseconds>.jpg" file under Contance.EXTRA_PIC_PATH and asks the camera app to
     * write the photo there.
     */
    @Override
    public void takePhoto() {
        dialog.dismiss();
        File file = null;
        try {
            File path = new File(Contance.EXTRA_PIC_PATH);
            if(!path.exists()){
                if(!path.mkdirs()){
                    // If the folder cannot be made, the camera is not started and crop_path keeps
                    // its earlier value.
                    return;
                }
            }
            String name = System.currentTimeMillis() + ".jpg";
            file = new File(path.getPath() + File.separator + name);
            // Read back in onActivityResult, because the camera answer carries no picture Uri when
            // EXTRA_OUTPUT is set.
            crop_path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri uri;
        //兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    this,
                    AppUtil.getPackageName() + ".fileProvider",
                    file);
        }else{
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The write grant lets the camera app store the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_PHOTO_GET);
    }

    @Override
    public void selectPic() {
        dialog.dismiss();
        fromAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed answers are ignored, so picPath keeps the last picture. super is
        // called for every answer.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO_GET: //相机
                    // The camera file is turned back into a Uri for the crop step.
                    cropImage(Util.getUriByPath(this, crop_path));
                    break;
                case REQUEST_IMAGE_GET: //相册
                    // The album answer supplies the picture's Uri directly in data.
                    cropImage(data.getData());
                    break;
                case CROP_IMAGE_REQUEST: //选择图片区域回调
                    showCroppedImage(data.getData());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 本地相册获取图片(分小米和其他机型)
     */
    private void fromAlbum() {
        // MIUI devices get ACTION_PICK on the MediaStore images. Others get ACTION_GET_CONTENT
        // before KitKat and ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE from KitKat on. Every
        // branch returns to REQUEST_IMAGE_GET.
        if (AppUtil.isMIUI()) { //小米
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_IMAGE_GET);
        } else { //非小米
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
            }
            startActivityForResult(intent, REQUEST_IMAGE_GET);
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void cropImage(Uri uri) {
        // Asks a crop activity for a 1:1 area scaled to 300×300, written as JPEG to a new
        // "crop_<milliseconds>.jpg" file in the same folder.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);

        File path = new File(Contance.EXTRA_PIC_PATH);
        if(!path.exists()) {
            if(!path.mkdirs()){
                // If the folder cannot be made, no crop starts and the flow ends without a new
                // picture.
                return;
            }
        }
        String name = System.currentTimeMillis()+".jpg";
        File file = new File(path.getPath()+File.separator+"crop_"+name);
        // The target path is recorded before the crop starts. showCroppedImage copies it into
        // picPath on success.
        crop_path = file.getAbsolutePath();

        intent.putExtra("output", Uri.fromFile(file));
        // setFlags replaces any earlier flags with the read grant, so the crop app can open the
        // source Uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, CROP_IMAGE_REQUEST);
    }

    /**
     * 显示裁剪后的图片
     */
    private void showCroppedImage(Uri imgUri) {
        // The preview loads the Uri returned by the crop, while picPath holds the path recorded
        // before the crop. An empty path shows a failure toast instead.
        picPath = crop_path;
        try {
            if (TextUtils.isEmpty(picPath)) {
                Toast.makeText(getApplicationContext(), "获取图片失败！", Toast.LENGTH_SHORT).show();
                return;
            }

            // The camera placeholder is hidden and the tappable preview shown in its place.
            camereImg.setVisibility(View.GONE);
            selectedImg.setVisibility(View.VISIBLE);

            //显示图片
            Glide.with(this).load(imgUri).into(selectedImg);
            //显示上传提示
            tvImgChangeTip.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
    }

    /**
     * 上传
     */
    private void submit() {
        // Without a cropped picture nothing is sent; the toast asks for the certificate.
        if (TextUtils.isEmpty(picPath)) {
            Toast.makeText(getApplicationContext(), "请上传教师资格证！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compression runs on the UI thread before the upload request is built.
        PictureUtil.compress(picPath); //图片压缩
        Map<String, Object> params = new HashMap<>();
        // The picture goes to the server under the multipart field name "multipartFile".
        params.put("multipartFile", new File(picPath));
        final HttpFile uploadFile = new HttpFile.Builder()
                .setUrl("https://api.reader.example/v1/user/authentication")
                .setParams(params)
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                uploadFile.upload(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("认证---", result);
                        JSONObject object = JSON.parseObject(result);
                        // Code 0 passes "上传成功" and any other code passes the server's message, so
                        // the result screen opens either way. finish then removes this screen from
                        // the back stack.
                        Intent intent = new Intent(TeacherAuthActivity.this, TeacherAuthResultActivity.class);
                        if(object.getInteger("code")==0) {
                            intent.putExtra("message", "上传成功");
                        }else{
                            intent.putExtra("message", object.getString("message"));
                        }
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(String error) {
                        System.out.println("认证失败");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "上传失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }
}
