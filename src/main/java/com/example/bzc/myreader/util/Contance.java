/*
 * Shared constants: API endpoints, web page URLs, the local storage folder, and small integer
 * codes for modes. Endpoints come in three forms: BASE_URL plus a suffix, a full literal URL on
 * the same host, and host-less paths beginning with "/". Many carry {name} placeholders that must
 * be filled before a request is made. Every field except the two storage paths is a compile-time
 * constant, so reading those constants does not run the class initializer.
 */
package com.example.bzc.myreader.util;

import android.os.Environment;

public class Contance {

    public static final String BASE_URL = "https://api.teacher.reader.example/";
    /**
     * Not a compile-time constant: it is computed once, when the class first initializes, from the
     * external storage root. The first read of this field or EXTRA_PIC_PATH triggers that call.
     */
    public static final String EXTRA_PATH = Environment.
            getExternalStorageDirectory().getAbsolutePath() + "/yueban";
    /**
     * Adds a "/picture" subfolder under EXTRA_PATH, so it inherits the storage root chosen at
     * class initialization.
     */
    public static final String EXTRA_PIC_PATH = EXTRA_PATH + "/picture";
    public static final String URL_ANNOUNCE_TEMPLATES = BASE_URL + "v1/class/announce/templates";
    /**
     * Ends with "/" so a book id can be appended, as in URL_BOOK_DETAIL + id.
     */
    public static final String URL_BOOK_DETAIL =  BASE_URL + "v1/book/";
    public static final String URL_DOWNLOWD_KEYWORDS = "https://api.teacher.reader.example/v1/book/entry/download";
    public static final String URL_BOOK_LIST = "https://api.teacher.reader.example/v1/home/book_list";

    public static final String URL_READ_TOGETHER_LIST = "https://api.teacher.reader.example/v1/home/book_list/recommend";

    public static final String URL_BOOK_NEED = "https://api.teacher.reader.example/v1/v1/book/needed";
    /**
     * Has no host and begins with "/". It only resolves against a base URL, and {book_id} must be
     * replaced first. The other "/v1/..." paths below follow the same rule.
     */
    public static final String URL_BOOK_PASS = "/v1/book/{book_id}/pass";
    public static final String URL_EXPORT_TASK = BASE_URL + "v1/class/job/export";
    public static final String URL_PASS_FEEDBACK = "https://api.teacher.reader.example/v1/v1/book/{book_id}/{pass_id}/feedback";
    /**
     * Full URL with two placeholders. Both {jobId} and {studentId} must be substituted; a leftover
     * brace would be sent literally.
     */
    public static final String URL_STUDENT_TASK_DETAIL = BASE_URL + "v1/class/job/{jobId}/student/{studentId}/statistics";
    public static final String URL_QUESTIONS = "/v1/book/{pass_id}/questions";
    public static final String URL_OPERATE_JOB = "https://api.teacher.reader.example/v1/v1/class/job/{jobId}/stop";
    public static final String URL_CHECK_RELEASE_TASK = "/v1/class/{classId}/inspection";
    public static final String URL_RELEASE_TAST = "/v1/class/{classId}/job";
    public static final String URL_JOB_LIST = "https://api.teacher.reader.example/v1/class/{classId}/jobs";
    public static final String URL_CLASSES = "https://api.teacher.reader.example/v1/class";
    public static final String URL_CLASS_STUDENTS = "/v1/class/{classId}/students";
    public static final String URL_CHANGE_PHONE = BASE_URL + "v1/user/setting/mobile";

    /**
     * Holds exactly the same text as URL_CLASS_STUDENTS, but the two are separate fields, so
     * editing one leaves the other unchanged.
     */
    public static final String URL_CLASS_DELETE_STUDENTS = "/v1/class/{classId}/students";
    public static final String URL_CONFIG = BASE_URL + "v1/config";
    public static final String URL_PROVINCE = "https://api.teacher.reader.example/v1/province/aggregation";
    public static final String URL_CITY = "https://api.teacher.reader.example/v1/city/aggregation";
    public static final String URL_APPLY_STUDENTS = "/v1/class/{classId}/before/students";
    public static final String URL_APPROVE_STUDENT = "/v1/class/{classId}/approve";
    public static final String URL_TRANSFER_CLASS_LIST = "https://api.teacher.reader.example/v1/class/trans";
    public static final String URL_TRANSFER_CLASS_CONFIRM = "/v1/class/transfer/{transferId}/confirm";
    public static final String URL_TRANSFER_CLASS = "/v1/class/{classId}/trans";
    public static final String URL_CLASS_DISSOLVE = "/v1/class/{classId}/dissolve";
    /**
     * Trailing "/" lets a class identifier be appended directly.
     */
    public static final String URL_UPDATE_CLASS = "https://api.teacher.reader.example/v1/class/";
    public static final String URL_LOGIN =   BASE_URL + "v1/user/login";
    public static final String URL_LOGOUT =  BASE_URL + "v1/user/logout";
    /**
     * The host literal joined with "/v1/user" yields the same text as BASE_URL + "v1/user".
     */
    public static final String URL_MODIFY_USER_INFO = "https://api.teacher.reader.example" + "/v1/user";
    public static final String URL_USER_AVATAR = BASE_URL + "v1/user/avatar";
    public static final String URL_CHECK_COMMENT = "https://api.teacher.reader.example/v1/book/{book_id}/comment/qualification";
    public static final String URL_GRANT_POINT = "https://api.teacher.reader.example/v1/class/grant/point";
    public static final String URL_SUBJECT_LIST = "https://api.teacher.reader.example/v1/home/activity_list";
    /**
     * Ends with "/" so an activity identifier can be appended.
     */
    public static final String URL_SUBJECT_DETAIL = BASE_URL + "v1/home/activity/";
    public static final String URL_GRADE = "https://api.teacher.reader.example/v1/grade";
    public static final String URL_SCHOOL = "https://api.teacher.reader.example/v1/school/aggregation";
    public static final String URL_AREA = "https://api.teacher.reader.example/v1/area/aggregation";
    public static final String URL_SETTING_PASSWORD = "https://api.teacher.reader.example/v1/user/setting/password";
    public static final String URL_TEACHER_TAGS =  BASE_URL + "v1/tags";
    public static final String URL_BOOK =  BASE_URL + "v1/book";

    public static final String URL_MSG_PERSONAL_LIST =  BASE_URL + "v1/msg/personage/lists";
    public static final String URL_MSG_OFFICIAL_LIST =  BASE_URL + "v1/msg/officials/lists";
    public static final String URL_HOT_WORD = "https://api.teacher.reader.example/v1/book/hot_search";
    public static final String URL_HOME = BASE_URL + "v1/home";
    public static final String URL_COURSE = "https://api.teacher.reader.example/v1/book/course";
    public static final String URL_COURSEWARW = "https://api.teacher.reader.example/v1/book/course/ware";
    public static final String URL_TEACHER_TRANSFER_INFO = "https://api.teacher.reader.example/v1/class/transfer/info";
    public static final String URL_TOGETHER_TIP = "https://api.teacher.reader.example/v1/book/togethers";
    public static final String URL_MY_COURSE = "https://api.teacher.reader.example/v1/book/my/course";
    public static final String URL_BOOK_CONDITION = "https://api.teacher.reader.example/v1/book/condition";
    public static final String URL_TEACHER_AUTH = "https://api.teacher.reader.example/v1/user/authentication";
    public static final String URL_TEACHER_POINTS = "https://api.teacher.reader.example/v1/user/point";
    public static final String URL_EXCHANGE_POINT = "https://api.teacher.reader.example/v1/user/book/exchange";
    public static final String URL_PUBLISH_CATEGORY = "https://api.teacher.reader.example/v1/book/teacher/publish";
    public static final String URL_RELEASE_BOOK_LIST = "https://api.teacher.reader.example/v1/book/publish";
    public static final String URL_PERFECTION = "https://api.teacher.reader.example/v1/user/perfection";

    /**
     * Ends with "&", so further query parameters can be concatenated without adding a separator.
     */
    public static final String URL_SHOPPING_CENTER = "http://qastore.reader.example?type=1&";


    //接口版本
    public static final String URL_VERSION_V1 = "v1";
    /**
     * AppUtil.linkTaobao uses this for both the app-link route and the WebViewActivity fallback.
     */
    public static final String SHOP_URL = "https://shop.reader.example/";

    /**
     * 关于我们
     */
    public static final String WEB_BASE_URL = "https://m.reader.example/#/";
    public static final String WEB_URL_ABOUT_YUEBAN = WEB_BASE_URL + "aboutApp";
    /**
     * 关于班级
     */
    public static final String WEB_URL_CLASS = WEB_BASE_URL + "aboutClass";
    /**
     * 关于课程
     */
    public static final String WEB_URL_COURSE = WEB_BASE_URL + "aboutCourse";

    /**
     * Ends with "token=", so the token value must be appended by the caller.
     * WEB_URL_INVISITE_TEACHER and WEB_URL_INVISITE_LIST below work the same way.
     */
    public static final String WEB_URL_JOIN_CLASS = WEB_BASE_URL + "joinClass?token=";
    /**
     * 关于绘本
     */
    public static final String WEB_URL_BOOK = WEB_BASE_URL + "aboutBook";
    /**
     * 关于闯关
     */
    public static final String WEB_URL_PASS = WEB_BASE_URL + "aboutPass";
    /**
     * 关于鉴定
     */
    public static final String WEB_URL_AUTH = WEB_BASE_URL + "aboutAuth";
    /**
     * 新手指南
     */
    public static final String WEB_URL_GUIDE = WEB_BASE_URL + "noviceGuide";
    /**
     * 小贴士
     */
    public static final String WEB_URL_OTHER = WEB_BASE_URL + "aboutOther";

    /**
     * 在线反馈
     */
    public static final String WEB_URL_FEEDBACK = WEB_BASE_URL + "feedback?type=teacher";
    /**
     * 隐私协议与用户协议
     */
    public static final String WEB_URL_PRIVATY_AGREEMENT = "https://m.reader.example/private.html";
    public static final String WEB_URL_REGISTER = "https://m.reader.example/yonghuxieyi.html ";

    public static final String WEB_URL_INVISITE_TEACHER = WEB_BASE_URL + "inviteTeacher?token=";
    public static final String WEB_URL_INVISITE_LIST = WEB_BASE_URL + "inviteTeacherRecord?token=";
    /**
     * CREATE_CLASS/UPDATE_CLASS and CREATE_TASK/UPDATE_TASK reuse the values 1 and 2. A class-mode
     * value compares equal to the task-mode value with the same number.
     */
    public static final int CREATE_CLASS = 1;
    public static final int UPDATE_CLASS = 2;
    public static final int CREATE_TASK = 1;
    public static final int UPDATE_TASK = 2;

    //设置或修改密码
    public static final int SETTING_PASSWORD = 1;


    //搜索方式
    public static final int CUSTOM_SEARCH = 1;
    /**
     * Search-mode code paired with CUSTOM_SEARCH = 1. These values only need to differ from each
     * other.
     */
    public static final int REALEASE_SEARCH = 2;
    /**
     * Unlike BASE_URL, this has no trailing slash, so any appended path must start with "/".
     */
    public static final String FARMWE_BASE_URL = "https://farm.reader.example";



}
