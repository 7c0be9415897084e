/*
 * Home screen of the reader app, which shows a banner, the unread-message and online-book counts,
 * the teacher's certification state and a list of classes. onStart sends two chains of requests to
 * worker threads. The home request returns through the Handler into parseData. The transfer
 * request fills pending transfer rows and then always calls loadClassesList, whose answer reaches
 * parseClassesData through the same Handler. The result is that transfer rows come first in
 * classVos and the fetched classes follow them. The certification code stored in
 * authenticationTeacher decides how the card and button look, what the clicks do and whether the
 * chained first-run guides are shown.
 */
package com.example.bzc.myreader.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.WebViewActivity;
import com.example.bzc.myreader.book.TotalBookListActivity;
import com.example.bzc.myreader.classes.ClassDetailActivity;
import com.example.bzc.myreader.classes.CreateClassActivity;
import com.example.bzc.myreader.component.SimpleComponent;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.http.RequestCallback;
import com.example.bzc.myreader.main.message.MessageCenterActivity;
import com.example.bzc.myreader.main.service.TeacherSeviceActivity;
import com.example.bzc.myreader.model.BannerVo;
import com.example.bzc.myreader.model.ClassVo;
import com.example.bzc.myreader.model.TransferClassVo;
import com.example.bzc.myreader.teacher.TeacherAuthActivity;
import com.example.bzc.myreader.util.AppUtil;
import com.example.bzc.myreader.util.Contance;
import com.example.bzc.myreader.util.DensityUtil;
import com.example.bzc.myreader.util.SharePreferenceUtil;
import com.example.bzc.myreader.util.ThreadUtil;
import com.example.bzc.myreader.widget.ClassPopWindow;
import com.example.bzc.myreader.widget.CustomDialog;
import com.example.bzc.myreader.widget.PhoneDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassPopWindow reports the user's choice on a pending transfer row back through onAccept and
 * onReject.
 */
public class HomeFragment extends Fragment implements ClassPopWindow.OnClassOperateListener {

    @BindView(R.id.layout_read)
    public FrameLayout bookLayout;
    @BindView(R.id.create_class_btn)
    public Button createClassBtn;
    @BindView(R.id.auth_tv)
    TextView authTv;
    @BindView(R.id.auth_tip_tv)
    TextView authTipTv;
    @BindView(R.id.tecaher_certification)
    FrameLayout authLayout;
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.home_message_prompt)
    public TextView messagePromptTv;
    @BindView(R.id.online_book_num)
    public TextView onlineBookNum;

    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.class_list)
    View classListLayout;
    @BindView(R.id.home_class_list)
    RecyclerView recyclerView;
    /**
     * Uses the same list object as classVos, so any change to classVos must be followed by a
     * notify call before the RecyclerView shows it.
     */
    ClassAdapter adapter;
    List<ClassVo> classVos = new ArrayList<>();

    private PhoneDialog phoneDialog;

    private List<BannerVo> bannerList = new ArrayList<>();

    /**
     * Stored in onAttach and used as the Context for dialogs, intents and Glide, and for
     * runOnUiThread from network callbacks.
     */
    private Activity mActivity; //所在的activity

    /**
     * Written only by parseData, so it stays 0 (treated as not certified) until the first home
     * response has been parsed.
     */
    private int authenticationTeacher; //0未认证 1认证通过  2审核中 3失败

    ClassPopWindow classPopWindow;
    /**
     * Index in classVos of the transfer row whose popup was opened last; -1 until one is tapped.
     * transferClass reads it to update or remove that row.
     */
    private int classPosition = -1;

    private CustomDialog customDialog;
    private CustomDialog urgentDialog;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings made for this view.
     */
    private Unbinder binder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Every @BindView field is null until this runs, and again after onDestroyView unbinds it.
        binder = ButterKnife.bind(this, view);

        adapter = new ClassAdapter(classVos);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        initCustomDialog();
        initUrgentDialog();
        // Created after the urgent dialog, but that dialog only reads phoneDialog when its
        // positive button is clicked, so the order is safe.
        initPhoneDialog();

        classPopWindow = new ClassPopWindow(mActivity);
        classPopWindow.setListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The home data and the class chain load in parallel, so either answer may arrive first.
        loadData();

        // Clearing before the reload stops the rows from a previous start from being added a
        // second time, because both parse paths only append.
        classVos.clear();
        adapter.notifyDataSetChanged();
        loadTransferClass();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again reloads only the class list; the counts, banner and
        // certification state keep their last values.
        if (!hidden) {

            classVos.clear();
            adapter.notifyDataSetChanged();
            loadTransferClass();
        }

    }

    /**
     * Shown when a user who is not certified, or whose review failed, tries to create a class; the
     * positive button opens the certification screen.
     */
    private void initCustomDialog() {
        customDialog = new CustomDialog.Builder(mActivity)
                .setTitle("温馨提示")
                .setContent("创建班级需要经过教师认证")
                .setNegativeStr("取消")
                .setPositiveStr("去认证")
                .setNegativeListener(new CustomDialog.onNegativeListener() {
                    @Override
                    public void onNegativeClick() {
                        customDialog.dismiss();
                    }
                })
                .setPositiveListener(new CustomDialog.onPositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(mActivity, TeacherAuthActivity.class);
                        mActivity.startActivity(intent);
                        customDialog.dismiss();
                    }
                }).build();
    }

    /**
     * Shown while certification is under review; the positive button hands over to the phone
     * dialog so the user can call and ask for a faster review.
     */
    private void initUrgentDialog() {
        urgentDialog = new CustomDialog.Builder(mActivity)
                .setTitle("温馨提示")
                .setContent("教师认证审核中您可拨打电话加急审核")
                .setNegativeStr("取消")
                .setPositiveStr("确定")
                .setNegativeListener(new CustomDialog.onNegativeListener() {
                    @Override
                    public void onNegativeClick() {
                        urgentDialog.dismiss();
                    }
                })
                .setPositiveListener(new CustomDialog.onPositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        phoneDialog.showDialog();
                        urgentDialog.dismiss();
                    }
                }).build();
    }

    /**
     * 首次显示引导图
     */
    private void showBookGuide() {
        // The anchor, fit position and offsets place the guide picture beside the highlighted
        // view; the x offset is converted from dp so it scales with screen density.
        SimpleComponent component = new SimpleComponent();
        component.setAnchor(4);
        component.setFitPosition(16);
        component.setyOffset(-20);
        component.setxOffset(DensityUtil.dip2px(SoftApplication.getInstance(), 30));
        component.setImageRes(R.mipmap.bg_book_guide);


        GuideBuilder builder = new GuideBuilder();
        // Highlights the online-books card behind a dimmed overlay with rounded corners of 8 dp.
        builder.setTargetView(bookLayout)
                .setAlpha(150)
                .setHighTargetCorner(DensityUtil.dip2px(SoftApplication.getInstance(), 8));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissing this guide starts the next one in the chain, the certification-card
                // guide.
                showInviteTeacher();

            }
        });
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(mActivity);
        // The flag is set as soon as the guide is shown, not when it is dismissed, so leaving the
        // screen midway still counts as seen.
        SharePreferenceUtil.setBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.HOME_GUIDE, true);
    }

    /**
     * 邀请老师登场
     */
    private void showCreateClass() {
        SimpleComponent component = new SimpleComponent();
        component.setAnchor(4);
        component.setFitPosition(16);
        component.setyOffset(-20);
        // The negative x offset moves the picture 80 dp to the left of the anchor point.
        component.setxOffset(-DensityUtil.dip2px(SoftApplication.getInstance(), 80));
        component.setImageRes(R.mipmap.bg_invisite_teacher_guide);

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(createClassBtn)
                .setAlpha(150)
                .setHighTargetCorner(DensityUtil.dip2px(SoftApplication.getInstance(), 8));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // First step of the chain create-class, book, certification card: when this guide
                // closes, the book guide opens, which sets HOME_GUIDE as well.
                showBookGuide();

            }
        });
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(mActivity);
        // Recorded so that parseClassesData does not offer the create-class guide again.
        SharePreferenceUtil.setBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.CREATE_CLASS_GUIDE, true);
    }

    /**
     * Last guide in the chain; it saves no flag of its own and only runs after showBookGuide, so
     * it shows whenever the book guide does.
     */
    private void showInviteTeacher() {
        SimpleComponent component = new SimpleComponent();
        component.setAnchor(4);
        component.setFitPosition(16);
        component.setyOffset(-20);
        component.setxOffset(-DensityUtil.dip2px(SoftApplication.getInstance(), 80));
        component.setImageRes(R.mipmap.bg_invisite_teacher_guide);

        GuideBuilder builder = new GuideBuilder();
        // Highlights the certification card with the same picture and offsets used for the
        // create-class button guide.
        builder.setTargetView(authLayout)
                .setAlpha(150)
                .setHighTargetCorner(DensityUtil.dip2px(SoftApplication.getInstance(), 8));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {


            }
        });
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(mActivity);
    }

    /**
     * Created once per view and reused each time the urgent dialog's positive button opens it.
     */
    private void initPhoneDialog() {
        phoneDialog = new PhoneDialog(mActivity);
    }

    private void initBanner() {
        // With no banner entries the banner widget is never set up or started, so it keeps its
        // previous images.
        if (bannerList == null || bannerList.size() <= 0) return;

        List<String> imgUrls = new ArrayList<>();
        // The URLs are collected in list order, so a click position of n maps to bannerList entry
        // n.
        for (BannerVo banner : bannerList) {
            imgUrls.add(banner.getBannerUrl());
        }

        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imgUrls);
        // Reads the link from the field bannerList, which parseData refills in place, so a click
        // always uses the latest entries.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // The WebViewActivity is opened with the banner's link passed under the "url"
                // extra.
                intent.putExtra("url", bannerList.get(position).getLink());
                mActivity.startActivity(intent);
            }
        });
        banner.start();
    }

    /**
     * Lets the banner library load each image URL through Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // CENTER_CROP fills the banner slot and trims whatever does not fit.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    }


    /**
     * Values of Message.what for the home payload and the class-list payload.
     */
    private static final int MSG_DATD = 1;
    private static final int MSG_CLASSES_DATA = 2;

    /**
     * Created on the thread that builds the fragment, so the parse methods run on the UI thread.
     * Network threads pass the JSON here as a string under the "data" key. An answer that comes
     * after the view was destroyed is dropped, as onStart loads again for a new view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) return;
            switch (msg.what) {
                case MSG_DATD:
                    Bundle bundle = msg.getData();
                    String data = bundle.getString("data");
                    parseData(data);
                    break;
                case MSG_CLASSES_DATA:
                    Bundle bundle1 = msg.getData();
                    String data1 = bundle1.getString("data");
                    parseClassesData(data1);
                    break;
            }
        }
    };


    private void parseData(String json) {
        // An empty payload leaves every view unchanged.
        if (TextUtils.isEmpty(json)) return;

        JSONObject jsonObject = JSON.parseObject(json);

        // Each of these keys must be in the payload; a missing one makes getInteger return null,
        // and unboxing that null into an int throws.
        int num = jsonObject.getInteger("unreadMessageCount");
        messagePromptTv.setVisibility(View.VISIBLE);
        messagePromptTv.setText("你有" + num + "条未读消息，请查看");

        int bookTotalCount = jsonObject.getInteger("bookTotalCount"); //在线图书数量
        onlineBookNum.setText("已上线" + bookTotalCount + "本");

        // Each code sets the card text, the card background and the create-button style, and saves
        // whether the user is certified. Only code 1 gets the active green button. A code outside
        // 0 to 3 is still stored but changes no view.
        authenticationTeacher = jsonObject.getInteger("authenticationTeacher"); //0未认证 1认证通过 2审核中 3失败
        if (authenticationTeacher == 1) {
            authTv.setText("邀请教师");
            authTipTv.setText("赠阅芽");
            authLayout.setBackgroundResource(R.mipmap.bg_home_guide);
            createClassBtn.setBackgroundResource(R.drawable.shape_btn_green_gradient);
            // Saves the certified flag to shared preferences so it outlives this fragment.
            SharePreferenceUtil.setAuth(SoftApplication.getInstance(),true);
        } else if (authenticationTeacher == 0) {
            authTv.setText("教师认证");
            authTipTv.setText("组织阅读");
            authLayout.setBackgroundResource(R.mipmap.bg_home_guide);
            createClassBtn.setBackgroundResource(R.drawable.shape_login_btn_noclick);
            SharePreferenceUtil.setAuth(SoftApplication.getInstance(),false);
        } else if (authenticationTeacher == 2) {
            authTv.setText("教师认证");
            authTipTv.setText("组织阅读");
            authLayout.setBackgroundResource(R.mipmap.bg_auth_examine);
            createClassBtn.setBackgroundResource(R.drawable.shape_login_btn_noclick);
            SharePreferenceUtil.setAuth(SoftApplication.getInstance(),false);
        } else if (authenticationTeacher == 3) {
            authTv.setText("审核失败");
            authTipTv.setText("组织阅读");
            authLayout.setBackgroundResource(R.mipmap.bg_auth_failed);
            createClassBtn.setBackgroundResource(R.drawable.shape_login_btn_noclick);
            SharePreferenceUtil.setAuth(SoftApplication.getInstance(),false);
        }

        bannerList.clear();
        // The array is turned back into a string and parsed into BannerVo objects. If the key is
        // missing, getJSONArray returns null and the toJSONString call throws.
        String bannerJson = jsonObject.getJSONArray("bannerResponses").toJSONString();
        bannerList.addAll(JSON.parseArray(bannerJson, BannerVo.class));
        initBanner();

    }

    private void parseClassesData(String json) {
        // The payload is the data array from loadClassesList. These rows are added after any
        // transfer rows that loadTransferClass has already placed in classVos.
        List<ClassVo> temps = JSON.parseArray(json, ClassVo.class);
        // An empty or absent list adds no rows and does not touch HAS_CLASSES.
        if (temps != null && temps.size() > 0) {
            SharePreferenceUtil.setBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.HAS_CLASSES, true);

            for (ClassVo classVo : temps) {
                // Status 1 marks an ordinary class, which the adapter shows with a view button.
                // Status 2 marks a pending transfer.
                classVo.setClassStatus(1);
                classVos.add(classVo);
            }
            adapter.notifyDataSetChanged();
        }

        // The class list replaces the empty-state scroll view as soon as any row exists, including
        // a transfer row alone; with no rows the empty state comes back.
        if (classVos != null && classVos.size() > 0) {
            scrollView.setVisibility(View.GONE);
            classListLayout.setVisibility(View.VISIBLE);
        }
        // Switches back to the empty state when there are no rows at all, transfer rows included.
        initCreatClass();

        //第一次进入首页  引导
        if (authenticationTeacher != 1) return;
        // Only certified users (code 1) get guides, and the choice counts every row, transfer rows
        // included. For example, one pending transfer and no classes gives a size of 1, so the
        // book guide is chosen rather than the create-class guide.
        if (classVos == null || classVos.size() == 0) {//没有创建班级  显示创建班级引导
            boolean isCreateClass = SharePreferenceUtil.getBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.CREATE_CLASS_GUIDE);
            if (!isCreateClass) {
                // Posted to the button's queue so the guide is built after the pending layout
                // pass, once the target view has its on-screen position.
                createClassBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        showCreateClass();
                    }
                });
            }
        } else { //已创建班级时 查看是否有首次引导图
            // Not yet shown: the guide chain starts at the book guide and then goes on to the
            // certification card.
            boolean guideShow = SharePreferenceUtil.getBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.HOME_GUIDE);
            if (!guideShow) {
                bookLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        showBookGuide();
                    }
                });
            }
        }

    }

    /**
     * Only handles the empty case. Showing the list when rows exist is done by the caller, which
     * is why transferClass calls this after removing a row.
     */
    private void initCreatClass() {
        if (classVos.size() == 0) {
            SharePreferenceUtil.setBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.HAS_CLASSES, false);
            scrollView.setVisibility(View.VISIBLE);
            classListLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 首页数据
     * 上线图书数量 未读消息数量 banner信息
     */
    private void loadData() {
        // The request is built on the calling thread; only the blocking get runs on the ThreadUtil
        // pool.
        final HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.reader.example/v1/home")
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("首页数据", response);
                        // The response wrapper carries a numeric code, where 0 means success, plus
                        // either data or a message.
                        final JSONObject jsonObject = JSON.parseObject(response);
                        Message message = new Message();
                        if (jsonObject.getInteger("code") == 0) {
                            message.what = MSG_DATD;
                            Bundle bundle = new Bundle();
                            // The data object is turned back into a string so it can pass through
                            // the Message Bundle to the UI-thread Handler.
                            bundle.putString("data", jsonObject.getJSONObject("data").toJSONString());
                            message.setData(bundle);
                            handler.sendMessage(message);

                        } else {
                            // A nonzero code shows the server message; the Toast must run on the
                            // UI thread because this callback runs on the worker thread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SoftApplication.getInstance(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailed(String response) {
                        // Network failure is only logged, so the screen keeps whatever the last
                        // successful response set.
                        Log.i("首页数据", "失败");
                    }
                });
            }
        });
    }


    /**
     * 首页班级列表
     */
    private void loadClassesList() {
        // Called only from loadTransferClass, so that class rows are appended after the transfer
        // rows.
        final HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.reader.example/v1/class")
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        System.out.println("首页班级" + response);
                        final JSONObject jsonObject = JSON.parseObject(response);
                        // On a nonzero code no message is sent, so parseClassesData does not run
                        // and the empty-state switch and guides are skipped for this load.
                        if (jsonObject.getInteger("code") == 0) {
                            Message message = new Message();
                            message.what = MSG_CLASSES_DATA;
                            Bundle bundle = new Bundle();
                            // Here data is an array of classes, unlike the home response, whose
                            // data is an object.
                            bundle.putString("data", jsonObject.getJSONArray("data").toJSONString());
                            message.setData(bundle);
                            handler.sendMessage(message);


                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SoftApplication.getInstance(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(String response) {
                        Log.i("首页班级", "失败");
                    }
                });
            }
        });
    }

    /**
     * Binds each ClassVo to a card whose button either opens the class details or, for a pending
     * transfer, opens the accept/reject popup.
     */
    class ClassAdapter extends RecyclerView.Adapter {

        /**
         * Same object as classVos, not a copy.
         */
        private List<ClassVo> list;

        public ClassAdapter(List<ClassVo> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_class,
                    parent, false);
            return new ClassHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ClassHolder classHolder = (ClassHolder) holder;
            classHolder.classNameTv.setText(list.get(position).getClassName());
            // The row shows the class id as its class number, followed by the student count.
            classHolder.classIdTv.setText("班号: " + list.get(position).getId());
            classHolder.classStudentNumTv.setText("人数：" + list.get(position).getStudentCount());
            // The icon is drawn with corners rounded by 6 pixels.
            Glide.with(mActivity)
                    .load(list.get(position).getClassIcon())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                    .into(classHolder.classImg);

            // Rows with status 2 are transfers waiting for an answer, so the button shows a
            // receive prompt in its own style; any other status shows the normal view button.
            if (list.get(position).getClassStatus() == 2) {
                classHolder.classLookBtn.setText("是否接收");
                classHolder.classLookBtn.setBackgroundResource(R.drawable.shape_receive_class_success);
            } else {
                classHolder.classLookBtn.setText("查看");
                classHolder.classLookBtn.setBackgroundResource(R.drawable.shape_btn_green_gradient);
            }

            // The listener captures the position from this bind; notifyDataSetChanged after each
            // change of the list rebinds the rows, which refreshes it.
            classHolder.classLookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is read again at click time, so a row accepted after its bind
                    // opens the details instead of the popup.
                    if (list.get(position).getClassStatus() == 2) {
                        classPopWindow.setTransferId(list.get(position).getTransId());
                        classPopWindow.showAsDropDown(classHolder.classLookBtn, 0, 0);
                        // Remembered so that onAccept and onReject know which row their transfer
                        // id came from.
                        classPosition = position;
                    } else {
                        Intent intent = new Intent(mActivity, ClassDetailActivity.class);
                        // ClassVo travels as an intent extra, so it must be Serializable or
                        // Parcelable.
                        intent.putExtra("classInfo", list.get(position));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class ClassHolder extends RecyclerView.ViewHolder {

        ImageView classImg;
        TextView classNameTv;
        TextView classIdTv;
        TextView classStudentNumTv;
        Button classLookBtn;

        /**
         * Looks up the card's views once per holder so that later binds only set their values.
         */
        public ClassHolder(@NonNull View itemView) {
            super(itemView);
            classImg = itemView.findViewById(R.id.item_home_class_img);
            classNameTv = itemView.findViewById(R.id.item_home_class_name);
            classIdTv = itemView.findViewById(R.id.class_id_tv);
            classStudentNumTv = itemView.findViewById(R.id.class_student_num_id);
            classLookBtn = itemView.findViewById(R.id.item_home_btn);
        }
    }

    @OnClick({R.id.create_class_btn, R.id.home_create_class_tv, R.id.home_message_prompt, R.id.tecaher_certification,
            R.id.teacher_example, R.id.teacher_service, R.id.home_guide, R.id.layout_read})
    public void onClickListener(View view) {
        // One handler serves all eight bound views; the two create-class views share a branch.
        switch (view.getId()) {
            case R.id.home_message_prompt:
                startActivity(new Intent(mActivity, MessageCenterActivity.class));
                break;
            case R.id.create_class_btn://创建班级
            case R.id.home_create_class_tv:
                // Certified users open class creation with type CREATE_CLASS. Users under review
                // get the urgent dialog. Any other code, including 0 before the home data arrives,
                // gets the certification dialog.
                if (authenticationTeacher == 1) { //通过
                    Intent intent = new Intent(mActivity, CreateClassActivity.class);
                    intent.putExtra("classType", Contance.CREATE_CLASS); //分级阅读
                    startActivity(intent);
                } else if (authenticationTeacher == 2) { //审核中
                    urgentDialog.showDialog();
                } else { //未认证  审核失败
                    customDialog.showDialog();
                }

                break;
            case R.id.tecaher_certification://教师认证
                // Codes 0 and 3 go to the certification form, code 1 opens the invitation records
                // page, and code 2 opens the urgent dialog; any other code does nothing.
                if (authenticationTeacher == 0 || authenticationTeacher == 3) { //未认证或者失败
                    startActivity(new Intent(mActivity, TeacherAuthActivity.class));
                } else if (authenticationTeacher == 1) {//通过认证
                    // The page URL is the base constant with the stored access token appended to
                    // its end.
                    String url = Contance.WEB_URL_INVISITE_LIST
                            + SharePreferenceUtil.getStringValue(SoftApplication.getInstance(), SharePreferenceUtil.ACCESS_TOKEN);
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "邀请教师记录");
                    mActivity.startActivity(intent);
                } else if (authenticationTeacher == 2) {
                    urgentDialog.showDialog();
                }

                break;
            case R.id.teacher_example://榜样教师
                // The page URL is read from shared preferences; this fragment never writes that
                // key.
                String url = SharePreferenceUtil.getStringValue(SoftApplication.getInstance(), SharePreferenceUtil.EXAMPLE_TEACHER);
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "榜样教师");
                startActivity(intent);
                break;
            case R.id.teacher_service:
                startActivity(new Intent(mActivity, TeacherSeviceActivity.class));
                break;
            case R.id.home_guide:
                AppUtil.linkTaobao(mActivity);
                break;
            case R.id.layout_read: //在上线图书界面
                startActivity(new Intent(mActivity, TotalBookListActivity.class));
                break;
        }
    }

    /**
     * Opt value 1 means accept; onReject sends 2.
     */
    @Override
    public void onAccept(long transId) {
        transferClass(transId, 1);
    }

    @Override
    public void onReject(long transId) {
        transferClass(transId, 2);
    }

    private void transferClass(final long transId, final int type) {
        // The transfer id goes into the path and the choice into the opt query parameter, sent as
        // a PUT.
        String url = "https://api.reader.example/v1/class/transfer/" + transId + "/confirm" + "?opt=" + type;

        final HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.put(new RequestCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        System.out.println("转让班级操作--" + response);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing and the list changes happen on the UI thread, because
                                // classVos is also changed by the other load paths that run there.
                                JSONObject jsonObject = JSON.parseObject(response);
                                if (jsonObject.getInteger("code") == 0) {  //成功
                                    if (type == 1) { //同意
                                        // Accepting turns the row into an ordinary class in place,
                                        // so its button switches to view.
                                        classVos.get(classPosition).setClassStatus(1);
                                    } else { //拒绝
                                        // Rejecting removes the row. For example, with rows
                                        // [transfer A, class B] and A tapped, classPosition 0 is
                                        // removed and only B is left.
                                        classVos.remove(classPosition);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // When removing the row empties the list, this brings back the
                                    // empty state; otherwise the list stays visible.
                                    initCreatClass();

                                } else {//失败
                                    // On a nonzero code the row is left unchanged and the server
                                    // message is shown.
                                    Toast.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String response) {
                        // A network failure shows a generic retry message and leaves the list
                        // unchanged.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "操作失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    private void loadTransferClass() {
        Map<String, Object> params = new HashMap<>();
        // Asks for the first page of up to 100 transfers with type 1.
        params.put("limit", 100);
        params.put("page", 1);
        params.put("type", 1);

        final HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.reader.example/v1/class/trans")
                .setParams(params)
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        System.out.println("转让班级列表成功" + response);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = JSON.parseObject(response);
                                if (jsonObject.getInteger("code") == 0) { //成功
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    // The list sits one level deeper than in the other responses,
                                    // under data.data.
                                    JSONArray dataArray = dataObject.getJSONArray("data");
                                    if (dataArray != null) {
                                        List<TransferClassVo> tempList = JSON.parseArray(dataArray.toJSONString(), TransferClassVo.class);
                                        if (tempList != null) {
                                            for (TransferClassVo vo : tempList) {
                                                // Only transfers with status 0 become rows; any
                                                // other status is skipped.
                                                if (vo.getStatus() == 0) {
                                                    ClassVo classVo = vo.getClassInfo();
                                                    // Status 2 and the transfer id are set on the same
                                                    // ClassVo object that is added next, which the
                                                    // adapter and popup rely on.
                                                    classVo.setClassStatus(2);
                                                    classVo.setTransId(vo.getId());
                                                    classVos.add(vo.getClassInfo());
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else { //失败
                                    Toast.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                                // Runs whether or not the transfer request succeeded, so the class
                                // list always loads after the transfer rows.
                                loadClassesList();
                            }
                        });
                    }

                    @Override
                    public void onFailed(String response) {
                        System.out.println("转让班级列表失败");
                        // Also called after a network failure, so classes still load; this runs on
                        // the callback thread, which is fine because loadClassesList only hands
                        // its work to the pool.
                        loadClassesList();
                    }
                }
                );
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the Handler checks getView first, so late answers do not reach
        // them.
        binder.unbind();
    }
}
