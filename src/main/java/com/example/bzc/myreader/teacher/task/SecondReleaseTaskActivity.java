/*
 * Lets a teacher pick up to six books for a class reading task from a server catalogue filtered by
 * grade and category, then hands the picks to FirstReleaseTaskActivity. Grade and category lists
 * come from one request and per-grade read-together captions from another. Each grade or category
 * choice, or each pull on the list, reloads a page of books into bookList. Picks live in selectMap
 * keyed by each book's dataId, so they outlast page, grade and category changes, and every reload
 * re-marks loaded books found there as checked. Hand ticks, the one-tap read-together pick,
 * removals in the release dialog and search results all rewrite selectMap and refresh the
 * counters, and releaseType records whether the last change was the one-tap pick.
 */
package com.example.bzc.myreader.teacher.task;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.component.SimpleComponent;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.http.RequestCallback;
import com.example.bzc.myreader.model.BookCategoryVo;
import com.example.bzc.myreader.model.BookVo;
import com.example.bzc.myreader.model.ClassVo;
import com.example.bzc.myreader.model.Grade;
import com.example.bzc.myreader.model.UserInfo;
import com.example.bzc.myreader.search.SearchActivity;
import com.example.bzc.myreader.teacher.task.adapter.BookCheckAdapter;
import com.example.bzc.myreader.teacher.task.adapter.ColumnAdapter;
import com.example.bzc.myreader.teacher.task.adapter.GradeAdapter;
import com.example.bzc.myreader.util.Contance;
import com.example.bzc.myreader.util.DensityUtil;
import com.example.bzc.myreader.util.SharePreferenceUtil;
import com.example.bzc.myreader.util.ThreadUtil;
import com.example.bzc.myreader.widget.CustomDialog;
import com.example.bzc.myreader.widget.ReleaseBookDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择发布图书
 */
public class SecondReleaseTaskActivity extends BaseActivity implements GradeAdapter.OnSelectGradeListener, ColumnAdapter.OnCatogerySelectedListener, BookCheckAdapter.onBookSelelctListener {
    /**
     * Request code for SearchActivity; onActivityResult reads the returned selection only when the
     * result carries this code.
     */
    private final static int SEARCH_REQUEST = 0x65;

    @BindView(R.id.grade_recycle)
    RecyclerView gradeRecycle;
    @BindView(R.id.column_recycle)
    RecyclerView columnRecyle;
    @BindView(R.id.refreshLayout_recyclerView)
    RecyclerView bookRecycle;
    @BindView(R.id.book_num_tv)
    TextView bookNumTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_together_title)
    TextView tvTogetherTitle;
    @BindView(R.id.book_remain_num)
    TextView bookRemainNum;
    @BindView(R.id.read_together_selected)
    LinearLayout readSelected;


    GradeAdapter gradeAdapter;
    ColumnAdapter columnAdapter;
    BookCheckAdapter bookAdapter;

    /**
     * Books currently picked, keyed by dataId. The counters, the release dialog, the search
     * hand-off and the next screen all read it, and reloaded BookVo objects get their checked flag
     * from it.
     */
    Map<Integer, BookVo> selectMap = new HashMap<>();
    /**
     * Read-together caption per grade id. loadTogetherTips fills it, and tvTogetherTitle shows the
     * entry for the current grade.
     */
    Map<Integer, String> togetherTitleMap = new HashMap<>();
    List<Grade> gradeList = new ArrayList<>();
    List<BookCategoryVo> categoryVoList = new ArrayList<>();
    List<BookVo> bookList = new ArrayList<>();

    /**
     * 0 means no grade is chosen yet. afterInitView may take the grade from the stored user;
     * otherwise loadConfig takes the first grade from the server.
     */
    int currentGradeId = 0;
    int currentCategoryId = 0;
    /**
     * 1-based page sent as page. A refresh or a new grade or category resets it to 1, and that
     * makes the next answer replace bookList instead of appending to it. Example: two pulls up
     * from the start ask for pages 2 and 3, each with a limit of pageSize 20.
     */
    int pageNum = 1;
    int pageSize = 20;
    private boolean hasMore = true;
    ClassVo classInfo;
    int classId;
    private ReleaseBookDialog releaseDialog;

    /**
     * Confirms the one-tap read-together pick, which throws away any earlier selection.
     */
    private CustomDialog customDialog;
    /**
     * 1 for a normal selection, 2 after the read-together confirmation until the selection is
     * changed by hand or through search.
     */
    private int releaseType = 1;
    /**
     * The latest book request. Only its answer is shown, so one for an earlier grade, category or
     * page is dropped.
     */
    private HttpRequest bookRequest;

    @Override
    public void init() {
        // The layout must be set before ButterKnife binds; otherwise the @BindView fields and the
        // @OnClick handler find no views.
        setContentView(R.layout.activity_second_release_task);
        ButterKnife.bind(this);
    }

    @Override
    public void afterInitView() {
        setTitle("选择共读任务图书");
        setRightTv("1/2");
        clickBack();
        // The caller must pass the class as a Serializable extra, because classId is read from it
        // right away.
        classInfo = (ClassVo) getIntent().getSerializableExtra("classInfo");
        classId = classInfo.getId();
        String userInfo = SharePreferenceUtil.getStringValue(SoftApplication.getInstance(), SharePreferenceUtil.USER_INFO);
        // A stored user's grade becomes the preselected grade. Without one, currentGradeId stays 0
        // and loadConfig falls back to the first grade the server returns.
        if (!TextUtils.isEmpty(userInfo)) {
            UserInfo user = JSON.parseObject(userInfo, UserInfo.class);
            currentGradeId = user.getGradeId() ;
        }
        bookNumTv.setText("0");
        bookRemainNum.setText("本次任务共可选择6本");
        // Adapters are attached before the two requests start, because the request callbacks fill
        // the shared lists and notify these adapters.
        initConfig();
        initDialog();
        initReleaseDialog();
        loadConfig();
        loadTogetherTips();
        initRefreshAndLoadMore();
    }


    private void initConfig() {

        gradeAdapter = new GradeAdapter(this, gradeList, gradeRecycle);
        gradeAdapter.setListener(this);
        gradeRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gradeRecycle.setAdapter(gradeAdapter);

        columnAdapter = new ColumnAdapter(this, categoryVoList);
        columnAdapter.setListener(this);
        columnRecyle.setLayoutManager(new LinearLayoutManager(this));
        columnRecyle.setAdapter(columnAdapter);

        bookAdapter = new BookCheckAdapter(this, bookList);
        bookAdapter.setListener(this);
        bookRecycle.setLayoutManager(new GridLayoutManager(this, 2));
        bookRecycle.setAdapter(bookAdapter);
    }

    private void initDialog() {
        customDialog = new CustomDialog.Builder(this)
                .setTitle("温馨提示")
                .setContent("一键勾选当季共读书籍后， 已选择的其他书籍将会被清空！")
                .setNegativeStr("取消").setPositiveStr("确定勾选")
                .setNegativeListener(new CustomDialog.onNegativeListener() {
                    @Override
                    public void onNegativeClick() {
                        customDialog.dismiss();
                    }
                }).setPositiveListener(new CustomDialog.onPositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        customDialog.dismiss();
                        // Marks the selection as the read-together pick. Any later manual tick,
                        // removal in the release dialog or search result sets it back to 1.
                        releaseType = 2;
                        // Clears every checked flag first, so books picked earlier lose their tick
                        // along with their selectMap entry.
                        for (BookVo bookVo : bookList) {
                            bookVo.setChecked(false);
                        }
                        bookAdapter.notifyDataSetChanged();
                        selectMap.clear();
                        // Picks books in list order until six are taken, and only sees pages
                        // already loaded for the current grade and category. Example: with 20
                        // loaded, the first 6 are picked and the label says 0 remain; with 4
                        // loaded, all 4 are picked and 2 remain.
                        for (int i = 0; i < bookList.size(); i++) {
                            selectMap.put(bookList.get(i).getDataId(), bookList.get(i));
                            bookList.get(i).setChecked(true);
                            if (selectMap.size() >= 6) {
                                Log.i("size---", selectMap.size() + "");
                                break;
                            }
                        }
                        bookNumTv.setText(selectMap.size() + "");
                        bookRemainNum.setText("本次任务还可选择 " + (6 - selectMap.size()) + " 本");
                        bookAdapter.setSelectNum(selectMap.size());
                        bookAdapter.notifyDataSetChanged();
                    }
                }).build();
    }

    /**
     * Builds the overlay that highlights readSelected with 16dp rounded corners and places the
     * guide image beside it. The image is offset by 20dp on each axis, with a negative x offset.
     */
    private void showRelease() {
        SimpleComponent simpleComponent = new SimpleComponent();
        simpleComponent.setAnchor(4);
        simpleComponent.setFitPosition(16);
        simpleComponent.setyOffset(DensityUtil.dip2px(SoftApplication.getInstance(), 20));
        simpleComponent.setxOffset(-DensityUtil.dip2px(SoftApplication.getInstance(), 20));
        simpleComponent.setImageRes(R.mipmap.bg_read_select_guide);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(readSelected)
                .setAlpha(150)
                .setHighTargetCorner(DensityUtil.dip2px(SoftApplication.getInstance(), 16));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(simpleComponent);
        Guide guide = builder.createGuide();
        guide.show(this);
    }

    private void showGuide() {
        // The preference flag makes the guide appear only the first time. It is stored as soon as
        // the show is scheduled, not when the guide is dismissed.
        boolean release_guide = SharePreferenceUtil.getBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.REALESE_GUIDE);
        if (!release_guide) {
            // Posting to the view's queue runs showRelease after the current UI work, which gives
            // readSelected a chance to be laid out before the guide measures it.
            readSelected.post(new Runnable() {
                @Override
                public void run() {
                    showRelease();
                }
            });
            SharePreferenceUtil.setBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.REALESE_GUIDE, true);
        }
    }

    private void initReleaseDialog() {
        releaseDialog = new ReleaseBookDialog.Builder(this).setNegativeListener(new ReleaseBookDialog.onNegativeListener() {
            @Override
            public void onNegativeClick() {
                releaseDialog.dismiss();
            }
        }).setPositiveListener(new ReleaseBookDialog.onPositiveListener() {
            @Override
            public void onPositiveClick() {
                releaseDialog.dismiss();
                //选择要发布的共读书册下一步
                List<BookVo> bookList = new ArrayList<>();
                for (Map.Entry<Integer, BookVo> entry : selectMap.entrySet()) {
                    bookList.add(entry.getValue());
                }
                Intent intent = new Intent(SecondReleaseTaskActivity.this, FirstReleaseTaskActivity.class);
                intent.putExtra("classInfo", classInfo);
                // FirstReleaseTaskActivity receives the class, whether the pick came from the
                // read-together shortcut (2) or by hand (1), and the chosen books.
                intent.putExtra("releaseType", releaseType);
                intent.putExtra("books", (Serializable) bookList);
                startActivity(intent);
            }
        }).setCancelListener(new ReleaseBookDialog.onCancelListener() {
            @Override
            public void onCancel(int id) {
                selectMap.remove(id);
                releaseType = 1;
                for (int i = 0; i < bookList.size(); i++) {
                    if (selectMap.containsKey(bookList.get(i).getDataId())) {
                        bookList.get(i).setChecked(true);
                    } else {
                        bookList.get(i).setChecked(false);
                    }
                }
                bookNumTv.setText(selectMap.size() + "");
                bookRemainNum.setText("本次任务还可选择 " + (6 - selectMap.size()) + " 本");
                bookAdapter.setSelectNum(selectMap.size());
                bookAdapter.notifyDataSetChanged();
            }
        }).build();
    }

    private void initRefreshAndLoadMore() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the pull animation after two seconds whether or not the
                // request has answered. Resetting the page makes the answer replace the list.
                refreshLayout.finishRefresh(2000);
                pageNum = 1;
                loadBooks();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. If the request fails, the
                // failure handler in loadBooks steps the page back.
                refreshLayout.finishLoadMore(2000);
                pageNum++;
                loadBooks();
            }
        });
    }

    /**
     * The count area and the release button open the same dialog.
     */
    @OnClick({R.id.search_tv, R.id.release_btn, R.id.select_read_together, R.id.book_num_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_num_layout:
            case R.id.release_btn:
                //选择发布的图书
                if (selectMap.size() == 0) {
                    Toast.makeText(this, "请选择要发布的图书", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<BookVo> list = new ArrayList<>();
                for (Map.Entry<Integer, BookVo> entry : selectMap.entrySet()) {
                    list.add(entry.getValue());
                }
                // Shows the picked count against the limit of six, for example （4/6） for four
                // books.
                releaseDialog.setBookNum("（" + list.size() + "/6）");
                releaseDialog.setBookVos(list);
                releaseDialog.showDialog();
                break;
            case R.id.search_tv:
                Intent intent = new Intent(SecondReleaseTaskActivity.this, SearchActivity.class);
                intent.putExtra("classInfo", classInfo);
                intent.putExtra("searchType", Contance.REALEASE_SEARCH);
                // The current selection travels as JSON of the dataId-to-book map, so the search
                // screen can show it. The returned map is read back in onActivityResult.
                intent.putExtra("selectBook", JSON.toJSONString(selectMap));
                startActivityForResult(intent, SEARCH_REQUEST);
                break;
            case R.id.select_read_together:
                customDialog.showDialog();
                break;
        }
    }

    private void loadConfig() {
        String url = "https://api.teacher.reading.example/v1/book/condition";
        HttpRequest request = new HttpRequest.Builder().setUrl(url).build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        // Parsing and list updates run on the UI thread because they touch the
                        // adapters and views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = JSON.parseObject(result);
                                // Only code 0 is handled. Other codes and network failures leave
                                // the lists empty, and no books are loaded.
                                int code = jsonObject.getInteger("code");
                                if (code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("data");

                                    List<Grade> grades = JSON.parseArray(data.getJSONArray("gradeLists").toJSONString(), Grade.class);
                                    if (grades != null) {

                                        // A grade id that is already known is only matched against
                                        // the list to highlight its position in the grade bar. If
                                        // no grade id is known, the first grade returned becomes
                                        // current.
                                        if (currentGradeId != 0) {
                                            for (int i = 0; i < grades.size(); i++) {
                                                if (grades.get(i).getId() == currentGradeId) {
                                                    gradeAdapter.setIndex(i);
                                                    break;
                                                }
                                            }
                                        } else {
                                            currentGradeId = grades.get(0).getId();
                                        }
                                        gradeList.addAll(grades);
                                        gradeAdapter.notifyDataSetChanged();
                                    }

                                    List<BookCategoryVo> bookCategoryVos = JSON.parseArray(data.getJSONArray("categoryList").toJSONString(), BookCategoryVo.class);
                                    if (bookCategoryVos != null) {
                                        categoryVoList.addAll(bookCategoryVos);
                                        columnAdapter.notifyDataSetChanged();
                                        // The first category becomes the starting one. Position 0
                                        // is also the category for which onCatogerySelected shows
                                        // the read-together area.
                                        currentCategoryId = categoryVoList.get(0).getId();
                                    }
                                    // Books are fetched only once both a grade and a category are
                                    // known. The caption is set here as well because
                                    // loadTogetherTips runs in parallel and either request may
                                    // finish first.
                                    if (currentCategoryId != 0 && currentGradeId != 0) {
                                        if (currentGradeId != 0 && togetherTitleMap.size() != 0 && !TextUtils.isEmpty(togetherTitleMap.get(currentGradeId))) {
                                            tvTogetherTitle.setText(togetherTitleMap.get(currentGradeId));
                                        }
                                        loadBooks();
                                    }
                                    // The first-time guide is scheduled only after a successful
                                    // config answer.
                                    showGuide();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }
        });
    }

    private void loadTogetherTips() {
        String url = "https://api.teacher.reading.example/v1/book/togethers";
        HttpRequest request = new HttpRequest.Builder().setUrl(url).build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        System.out.println("共读文案--" + result);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = JSON.parseObject(result);
                                int code = jsonObject.getInteger("code");
                                if (code == 0) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    if (data != null) {
                                        for (int i = 0; i < data.size(); i++) {
                                            JSONObject object = data.getJSONObject(i);
                                            // A later entry with the same gradeId overwrites an
                                            // earlier one.
                                            togetherTitleMap.put(object.getInteger("gradeId"), object.getString("text"));

                                        }
                                        // The caption is shown right away only if a grade is
                                        // already current; otherwise loadConfig or onSelectGrade
                                        // shows it later.
                                        if (currentGradeId != 0 && !TextUtils.isEmpty(togetherTitleMap.get(currentGradeId))) {
                                            tvTogetherTitle.setText(togetherTitleMap.get(currentGradeId));
                                        }
                                    }
                                } else {
                                    Toast.makeText(SecondReleaseTaskActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }
        });
    }

    /**
     * Requests one page of books for the current category and grade, with pageSize as the limit.
     * It reads these fields at call time, so callers set them before calling.
     */
    private void loadBooks() {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", currentCategoryId);
        params.put("gradeId", currentGradeId);
        params.put("page", pageNum);
        params.put("limit", pageSize);
        String url = "https://api.teacher.reading.example/v1/book";
        HttpRequest request = new HttpRequest.Builder().setUrl(url).setParams(params).build();
        // Recording this as the latest request lets the UI-thread callbacks drop answers to
        // requests made earlier.
        bookRequest = request;
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        System.out.println("发布任务图书---" + msg);
                        // Parsing runs on the worker thread; only the list and adapter changes are
                        // posted to the UI thread.
                        JSONObject jsonObject = JSON.parseObject(msg);
                        int code = jsonObject.getInteger("code");

                        if (code == 0) {
                            hasMore = jsonObject.getJSONObject("data").getBoolean("hasMore");
                            JSONArray json = jsonObject.getJSONObject("data").getJSONArray("data");
                            // A missing data array ends the callback here without a message and
                            // leaves the list as it was.
                            if (json == null) return;
                            final List<BookVo> tempList = JSON.parseArray(json.toJSONString(), BookVo.class);
                            if (tempList != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A newer loadBooks call has replaced this request, so
                                        // these books belong to another grade, category or page
                                        // and are dropped.
                                        if (request != bookRequest) return;
                                        // Freshly parsed books carry no checked state, so picks
                                        // made earlier, on any page, are restored from selectMap.
                                        for (BookVo bookVo : tempList) {
                                            if (selectMap.containsKey(bookVo.getDataId())) {
                                                bookVo.setChecked(true);
                                            }
                                        }
                                        // Page 1 replaces the list and later pages append to it.
                                        // Example: after a refresh, page 1 returns 20 books and
                                        // the list holds those 20; a pull up then adds page 2, for
                                        // up to 40.
                                        if (pageNum == 1) {
                                            bookList.clear();
                                        }
                                        bookList.addAll(tempList);
                                        bookAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else {
                            // Non-zero codes show the server's message.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SoftApplication.getInstance(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failed page is asked for again by the next pull.
                                if (request == bookRequest && pageNum > 1) pageNum--;
                                Toast.makeText(SoftApplication.getInstance(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search screen changes the selection; a cancelled search
        // leaves it as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == SEARCH_REQUEST) {
                String books = data.getStringExtra("books");
                // An empty answer keeps the current selection.
                if (TextUtils.isEmpty(books)) return;
                // The search result replaces the whole selection and makes it a manual one.
                selectMap.clear();
                releaseType = 1;
                // The result is a JSON object keyed by dataId. Keys arrive as strings and are
                // turned back into Integer so they match getDataId() lookups, and each value is
                // re-read as a BookVo. Example: a key "12" becomes Integer 12.
                Map map = JSON.parseObject(books, Map.class);
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    selectMap.put(Integer.valueOf(String.valueOf(key)), JSON.parseObject(((JSONObject) val).toJSONString(), BookVo.class));
                }
                // Each loaded row is re-marked from the new selection and redrawn one by one.
                for (int i = 0; i < bookList.size(); i++) {
                    if (selectMap.containsKey(bookList.get(i).getDataId())) {
                        bookList.get(i).setChecked(true);
                    } else {
                        bookList.get(i).setChecked(false);
                    }
                    bookAdapter.notifyItemChanged(i);
                }
                bookAdapter.setSelectNum(selectMap.size());
                bookNumTv.setText(selectMap.size() + "");
                bookRemainNum.setText("本次任务还可选择 " + (6 - selectMap.size()) + " 本");
            }
        }
    }

    @Override
    public void onCatogerySelected(int position) {
        // Switching category restarts at page 1 and empties the grid at once, so the old
        // category's books don't stay visible while the new page loads. selectMap is kept.
        currentCategoryId = categoryVoList.get(position).getId();
        pageNum = 1;
        bookList.clear();
        bookAdapter.notifyDataSetChanged();
        loadBooks();
        // The read-together area is offered only for the first category.
        if (position == 0) {
            readSelected.setVisibility(View.VISIBLE);
        } else {
            readSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectGrade(Grade grade, int position) {
        // A new grade is handled like a new category: page 1, an empty grid and the selection
        // kept. The caption changes only when the new grade has one.
        currentGradeId = grade.getId();
        gradeAdapter.setIndex(position);
        gradeAdapter.notifyDataSetChanged();
        pageNum = 1;
        bookList.clear();
        bookAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(togetherTitleMap.get(currentGradeId))) {
            tvTogetherTitle.setText(togetherTitleMap.get(currentGradeId));
        }
        loadBooks();
    }

    @Override
    public void onSelect(boolean checked, BookVo bookVo) {
        // Any manual tick or untick makes the selection manual, which undoes the type 2 set by a
        // read-together pick.
        releaseType = 1;
        // The map is keyed by dataId, so rechecking a book already picked on another page doesn't
        // count it twice.
        if (checked) {
            selectMap.put(bookVo.getDataId(), bookVo);
        } else {
            selectMap.remove(bookVo.getDataId());
        }
        bookNumTv.setText(selectMap.size() + "");
        bookRemainNum.setTextColor(getResources().getColor(R.color.yellow_text));
        // The remaining count is six minus the picks; for example, 2 picked shows 4 left.
        bookRemainNum.setText("本次任务还可选择 " + (6 - selectMap.size()) + " 本");
    }
}
