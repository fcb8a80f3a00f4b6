/*
 * Builds a debug screen out of colored rows of buttons and text inputs, stacked inside the root
 * layout from the layout resource. onCreate creates every row in order through addGroupBox, which
 * picks the next background color, adds an optional title and then lets a GroupBox callback fill a
 * horizontal row. The buttons store a style key and relaunch the reader, trigger test crashes, set
 * or clear a red dot, reset stored flags, open book-detail or web pages, dump thread stacks to the
 * log, create folders and copy a downloaded chapter file to external storage. Output that is not a
 * toast or log line goes to msgText through putTvMsg. Click handlers pass the clicked view to
 * SensorsDataAutoTrackHelper.trackViewOnClick after their action.
 */
package com.tormedex.activity.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.tormedex.AbsLoadActivity;
import com.tormedex.activity.CenterDetailActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.bean.AwardVo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.utils.UtilTest;
import com.iss.app.IssActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.crashreport.CrashReport;

import utils.VersionUtils;
import utils.BookDbHelper;
import utils.ChannelInfo;
import utils.DisplayUtils;
import utils.DownloadFileUtils;
import helper.RedDotUtils;
import utils.ShelfStyleUtils;
import utils.UserManager;

import java.io.File;
import java.util.ArrayList;

import award.AwardManager;

import task.DelayUtils;

import launcher.ReaderLauncher;

import app.AppConfig;

import toast.ToastUtils;

/**
 * Desc: 测试类，主入口
 */
public class UiTestMain extends AbsLoadActivity {

    /**
     * Log tag, also returned by getTagName.
     */
    private static final String TAG = "UiTestMain";

    public LinearLayout rootView;
    public TextView msgText;

    /**
     * Background colors that addGroupBox cycles through. colorIndex is incremented before each
     * use, so the first group gets colors[1], the second colors[2], the third colors[0], and the
     * pattern repeats.
     */
    public int[] colors = new int[]{-6308283, -1387393, -2560781};
    public int colorIndex = 0;

    @Override
    public String getTagName() {
        return TAG;
    }

    /**
     * Builds every group in display order. rootView and msgText must be looked up before the first
     * addGroupBox call, because that call adds views to rootView straight away.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppConfig.delayInit();
        setContentView(R.layout.main_test);
        rootView = findViewById(R.id.root_view);
        msgText = findViewById(R.id.msg_text);
        // Tapping the message area replaces whatever putTvMsg last showed with a fixed text.
        msgText.setOnClickListener(v -> clearMessage(v));

        // The same UserManager instance is captured by the style-switch rows and the reset row, so
        // their writes go through one object.
        UserManager userManager = UserManager.getInstance(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Info header. The install time is multiplied by the long literal 1000L, so a value in
        // seconds such as 1700000000 becomes milliseconds in long arithmetic before formatTime.
        // The launch-day count follows in parentheses.
        addGroupBox("uid: " + userManager.getUserId()
                + "\npkna: " + getPackageName()
                + "\nchid: " + DisplayUtils.getCurrentChannel(UiTestMain.this)
                + "\nversion: " + VersionUtils.getVersionName(UiTestMain.this) + "[" + VersionUtils.getVersionCode(UiTestMain.this) + "]"
                + "\nbuild: " + ChannelInfo.formatTime(ShelfStyleUtils.getBuildTime(), "yyyy-MM-dd HH:mm")
                + "\ninstall:" + ChannelInfo.formatTime(userManager.getInstallTime() * 1000L, "yyyy-MM-dd HH:mm")
                + "(" + userManager.getLaunchDays() + ")", layout -> addFileButtons(layout));

        // The title shows the style type read when the screen is built, so it changes only after
        // the relaunch that changeStyle triggers.
        addGroupBox("切换样式【客户端会退出】当前样式：" + ShelfStyleUtils.getStyleType(), new GroupBox() {

            @SensorsDataInstrumented
            private void selectStyle1(View v) {
                changeStyle("style1", "1(白色)默认");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle2(View v) {
                changeStyle("style2", "2(紫色)");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            // Stores the chosen key under "dz_style_type" and shows a toast. It then waits 500 ms
            // on the calling thread and calls ReaderLauncher.launch with true. If the sleep is
            // interrupted, the stack trace is printed and the relaunch still goes ahead.
            private void changeStyle(String styleType, String styleName) {
                userManager.putString("dz_style_type", styleType);
                ToastUtils.showToastLong("马上重启切换样式 " + styleName + " @" + styleType);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ReaderLauncher.launch(UiTestMain.this, true);
            }

            @SensorsDataInstrumented
            private void selectStyle3(View v) {
                changeStyle("style3", "3(红色)");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle4(View v) {
                changeStyle("style4", "4(白色)蓝书架");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle5(View v) {
                changeStyle("style5", "5黄色书城");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle6(View v) {
                changeStyle("style6", "6蓝紫色书城");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle7(View v) {
                changeStyle("style7", "7绿色");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle8(View v) {
                changeStyle("style8", "8蓝色");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            // One button per style. Each label matches the display name its handler passes to
            // changeStyle.
            @Override
            public void addContent(LinearLayout layout) {
                addButton(layout, "1(白色)默认", v -> selectStyle1(v));
                addButton(layout, "2(紫色)", v -> selectStyle2(v));
                addButton(layout, "3(红色)", v -> selectStyle3(v));
                addButton(layout, "4(白色)蓝书架", v -> selectStyle4(v));
                addButton(layout, "5黄色书城", v -> selectStyle5(v));
                addButton(layout, "6蓝紫色书城", v -> selectStyle6(v));
                addButton(layout, "7绿色", v -> selectStyle7(v));
                addButton(layout, "8蓝色", v -> selectStyle8(v));
            }
        });

        // The empty title makes addGroupBox skip the title view, so this row follows the previous
        // one directly. It continues the style list with 9 to 15 and 18 to 20.
        addGroupBox("", new GroupBox() {
            @SensorsDataInstrumented
            private void selectStyle9(View v) {
                changeStyle("style9", "9");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle10(View v) {
                changeStyle("style10", "10");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            // Same steps as the first row's changeStyle, writing the same "dz_style_type" key, so
            // whichever row was tapped last wins.
            private void changeStyle(String styleType, String styleName) {
                userManager.putString("dz_style_type", styleType);
                ToastUtils.showToastLong("马上重启切换样式 " + styleName + " @" + styleType);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ReaderLauncher.launch(UiTestMain.this, true);
            }

            @SensorsDataInstrumented
            private void selectStyle11(View v) {
                changeStyle("style11", "11");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle12(View v) {
                changeStyle("style12", "12");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle13(View v) {
                changeStyle("style13", "13");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle14(View v) {
                changeStyle("style14", "14");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle15(View v) {
                changeStyle("style15", "15");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle18(View v) {
                changeStyle("style18", "18");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle19(View v) {
                changeStyle("style19", "19");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @SensorsDataInstrumented
            private void selectStyle20(View v) {
                changeStyle("style20", "20");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void addContent(LinearLayout layout) {
                addButton(layout, "9", v -> selectStyle9(v));
                addButton(layout, "10", v -> selectStyle10(v));
                addButton(layout, "11", v -> selectStyle11(v));
                addButton(layout, "12", v -> selectStyle12(v));
                addButton(layout, "13", v -> selectStyle13(v));
                addButton(layout, "14", v -> selectStyle14(v));
                addButton(layout, "15", v -> selectStyle15(v));
                addButton(layout, "18", v -> selectStyle18(v));
                addButton(layout, "19", v -> selectStyle19(v));
                addButton(layout, "20", v -> selectStyle20(v));
            }
        });

        // The remaining groups appear top to bottom in this call order. Each lambda is the
        // GroupBox that fills its row.
        addGroupBox("崩溃测试", layout -> addCrashButtons(layout));
        addGroupBox("运营入口测试", layout -> addRedDotButtons(layout));
        addGroupBox("图书详情", layout -> addBookDetailBox(layout));
        addGroupBox("reset", layout -> addResetButtons(userManager, layout));
        addGroupBox("Web", layout -> addWebBox(layout));
        addGroupBox("", layout -> addHtmlSampleButton(layout));

        // Copies a downloaded chapter file, chosen by "bookId-chapterId", to external storage.
        addGroupBox("章节内容导出", new GroupBox() {
            @Override
            public void addContent(LinearLayout layout) {
                // The default value shows the expected format: two ids joined by a single hyphen.
                final EditText edit = addEditText(layout, "11010072221-483562678", "书籍id-章节id");
                addButton(layout, "导出", new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        String value = edit.getText().toString();
                        // An empty field is answered with a toast and no lookup.
                        if (TextUtils.isEmpty(value)) {
                            ToastUtils.showText("请输入书籍id和章节id");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The input must split into exactly two parts. "11010072221-483562678"
                        // gives the book id and chapter id, while "a-b-c" or "abc" returns
                        // silently with no toast.
                        String[] arr = value.split("-");
                        if (arr.length != 2) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // A catalog entry that is missing, or not available with the false flag,
                        // counts as not downloaded, so nothing is copied.
                        CatelogInfo catelogInfo = BookDbHelper.findCatalog(UiTestMain.this, arr[0], arr[1]);
                        if (catelogInfo == null || !catelogInfo.isAvailable(false)) {
                            ToastUtils.showText("章节未下载");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The output name reuses the raw input. The default input becomes
                        // <external storage>/dzOutput/11010072221-483562678.txt.
                        String out = Environment.getExternalStorageDirectory() + File.separator + "dzOutput/" + value + ".txt";
                        try {
                            // A false result and a thrown exception both end in the same failure
                            // toast.
                            if (DownloadFileUtils.copyFile(new File(catelogInfo.path), new File(out))) {
                                ToastUtils.showText("导出成功\n" + out);
                            } else {
                                ToastUtils.showText("导出失败");
                            }
                        } catch (Exception e) {
                            ToastUtils.showText("导出失败");
                        }
                        // Every exit path of this handler, including the early returns above,
                        // calls trackViewOnClick before leaving.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });

        // Keeps the soft keyboard hidden when the screen opens, even though the rows contain text
        // inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isCustomPv() {
        return true;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @SensorsDataInstrumented
    private void clearMessage(View v) {
        msgText.setText("clean~~");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * CELL shows a sample award list. The other two buttons set the red dot with the value 1 or
     * clear it, both through the application context.
     */
    private void addRedDotButtons(LinearLayout layout) {
        addButton(layout, "CELL", view -> {
            testAwardList(view);
        });
        addButton(layout, "设置红点", v -> {
            RedDotUtils.setRedDot(AppConfig.getContext(), 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        addButton(layout, "清除红点", v -> {
            RedDotUtils.clearRedDot(AppConfig.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * With an empty id, only a toast is shown. Otherwise BookDetailActivity is started with the
     * text under the "bookId" extra, then IssActivity.showActivity is called with this activity.
     */
    @SensorsDataInstrumented
    private void openBookDetail(EditText edit, View v) {
        String bookId = edit.getText().toString();
        if (TextUtils.isEmpty(bookId)) {
            ToastUtils.showText("请输入图书ID");
        } else {
            Intent intent = new Intent();
            intent.setClass(UiTestMain.this, BookDetailActivity.class);
            intent.putExtra("bookId", bookId);
            startActivity(intent);
            IssActivity.showActivity(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The input is prefilled with a sample id. The button reads its current text when clicked, not
     * when the row is built.
     */
    private void addBookDetailBox(LinearLayout layout) {
        final EditText edit = addEditText(layout, "11000001253", "输入图书ID：");
        addButton(layout, "查看", view -> {
            openBookDetail(edit, view);
        });
    }

    // 获取所有线程用于debug
    @SensorsDataInstrumented
    private void dumpThreadStacks(View v) {
        // Thread.enumerate copies active threads into the 2048-slot array and drops any beyond
        // that. Unfilled slots stay null, so the loop skips them. index counts only the threads
        // actually printed.
        Thread[] thread = new Thread[2048];
        Thread.enumerate(thread);
        int index = 0;
        for (int i = 0; i < 2048; i++) {
            if (null != thread[i]) {
                index++;
                // Starting at prevStack skips frame 0, and at most SHOW_STACK_MAX frames follow. A
                // 40-frame stack prints frames 1 to 15; a 10-frame stack prints frames 1 to 9.
                int prevStack = 1;
                StringBuilder stackInfo = new StringBuilder();
                final int SHOW_STACK_MAX = 15;
                final int LOOP_POS = 0;
                StackTraceElement[] arr = thread[i].getStackTrace();
                // Both bounds apply. The loop ends at the stack's end or after 15 frames,
                // whichever comes first, and each printed line is prefixed with the frame index.
                for (int j = LOOP_POS + prevStack; j < arr.length && j < (LOOP_POS + prevStack + SHOW_STACK_MAX); j++) {
                    StackTraceElement value = arr[j];
                    if (null != value) {
                        stackInfo.append("\n");
                        stackInfo.append(j - LOOP_POS).append(",");
                        stackInfo.append(getStackStr(value));
                    }
                }
                // The footer tells whether the stack was cut. 40 frames gives "### stack at (1-15)
                // of (0-39) ###", while 10 frames gives "### stack of (0-9) ###".
                if (arr.length > (LOOP_POS + prevStack + SHOW_STACK_MAX)) {
                    stackInfo.append("\n### stack at (").append((LOOP_POS + prevStack - LOOP_POS)).append("-");
                    stackInfo.append((LOOP_POS + prevStack + SHOW_STACK_MAX - LOOP_POS - 1)).append(") of (0-").append(arr.length - 1).append(") ###");
                } else {
                    stackInfo.append("\n### stack of (0-").append(arr.length - 1).append(") ###");
                }
                // One log entry per thread, numbered by the running index rather than the array
                // slot.
                ALog.logInfo("index = " + index + "----\n " + stackInfo.toString());
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Overwrites the stored current channel with an empty string through DisplayUtils.
     */
    @SensorsDataInstrumented
    private void clearChannelData(View v) {
        DisplayUtils.setCurrentChannel(UiTestMain.this, "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Creates a fresh UtilTest and hands it this activity for showInfo.
     */
    @SensorsDataInstrumented
    private void runUtilTest(View view) {
        UtilTest test = new UtilTest();
        test.showInfo(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The three buttons write a false "isAppInitialized" flag, set the reading gender to -1, and
     * clear the stored channel. None of them restarts the app.
     */
    private void addResetButtons(UserManager userManager, LinearLayout layout) {
        addButton(layout, "重新初始化引导页", v -> {
            userManager.putBoolean("isAppInitialized", false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        addButton(layout, "重新初始化男女", v -> {
            userManager.setReadingGender(-1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        addButton(layout, "渠道号清空重来", v -> {
            clearChannelData(v);
        });
    }

    /**
     * Starts CenterDetailActivity with the url, a fixed title and a fixed "web" value in one
     * Bundle. An empty field only shows a toast.
     */
    @SensorsDataInstrumented
    private void openWebPage(EditText edit, View v) {
        String url = edit.getText().toString();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showText("请输入网址");
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if ((!url.startsWith("http://")) && (!url.startsWith("https://"))) {
                url = "http://" + url;
            }
            bundle.putString("url", url);
            bundle.putString("title", "网络访问");
            bundle.putString("web", "9999");
            intent.setClass(UiTestMain.this, CenterDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            IssActivity.showActivity(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The prefilled address carries query parameters, including a JSON fragment, to be edited
     * before tapping the button.
     */
    private void addWebBox(LinearLayout layout) {
        final EditText edit = addEditText(layout,
                "http://m.reader.example/?webid=123&webtype=456&webinfo={\"a\":\"b\"}",
                "输入网址：");
        addButton(layout, "打开", view -> {
            openWebPage(edit, view);
        });
    }

    @SensorsDataInstrumented
    private void showHtmlSample(View v) {
        // Sample markup covering sub/sup, a link, bold, strong, big, small, dfn, italic, headings
        // h1 to h6, colored font, a paragraph and underline. It is rendered into a Spanned by
        // Html.fromHtml.
        String str = "常规字体" + "<sub>sub-下标</sub>" + "<sup>sup-<small>small上标</small></sup>" + "<br>" +
                "<a href=\"http://www.baidu.com\">a-百度</a><br>" +
                "<b>b-加粗字体</b><br>" +
                "<strong>strong-重点强调标签</strong><br>" +
                "<big>big-定义大字体的文字</big><br>" +
                "<small>small-小字体的文字</small><br>" +
                "<dfn>dfn-定义标签</dfn><br>" +
                "<i>i-定义斜体文字</i><br>" +
                "<h1>h1-标题<font color='#900000'>红</font></h1>" +
                "<h2>h2-标题<sub>sub-下标</sub></h2>" +
                "<h3>h3-标题<sup>sup-<small>small上标</small></sup></h3>" +
                "<h4>h4-标题</h4>" +
                "<h5>h5-标题</h5>" +
                "<h6>h6-标题</h6>" +
                "<p>p-段落标签<font color='#900000'>红</font><font color='#009000'>绿</font><font color='#000090'>蓝</font></p>" +
                "<u>u-带有下划线的文字</u>" +
                "";
        // Goes through putTvMsg, so the message text is set on the UI thread.
        putTvMsg(Html.fromHtml(str));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adds an optional title and then a horizontal row, both in the same cycled color. The box
     * fills the row before the row is attached to rootView.
     */
    private void addGroupBox(String title, GroupBox box) {
        colorIndex = (colorIndex + 1) % colors.length;
        int bg = colors[colorIndex];
        // An empty or null title adds no title view, but the color index still advances, so colors
        // keep alternating between groups.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(this);
            titleView.setBackgroundColor(bg);
            titleView.setText(title);
            titleView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView.addView(titleView);
        }

        LinearLayout contentView = new LinearLayout(this);
        contentView.setBackgroundColor(bg);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        box.addContent(contentView);
        rootView.addView(contentView);
    }

    /**
     * Adds an EditText with layout weight 3 against the buttons' weight 1. In a row with one input
     * and one button, spare width is split 3:1 in favor of the input.
     */
    private EditText addEditText(LinearLayout layout, String value, String hint) {
        EditText edit = new EditText(this);
        // Empty value or hint arguments leave the EditText defaults in place.
        if (!TextUtils.isEmpty(value)) {
            edit.setText(value);
        }
        if (!TextUtils.isEmpty(hint)) {
            edit.setHint(hint);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 3;
        layout.addView(edit, lp);
        // Clears focus right after attaching the view, together with the hidden soft-input mode
        // set in onCreate.
        edit.clearFocus();
        return edit;
    }

    /**
     * Adds a small button (text size 10, in sp for this overload) with weight 1, so buttons in a
     * row share spare width equally.
     */
    private void addButton(LinearLayout layout, String title, View.OnClickListener listener) {
        Button btn = new Button(this);
        btn.setText(title);
        btn.setTextSize(10);
        btn.setOnClickListener(listener);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        layout.addView(btn, lp);
    }

    private void addHtmlSampleButton(LinearLayout layout) {
        addButton(layout, "HtmlText样式", view -> {
            showHtmlSample(view);
        });
    }

    /**
     * Each button calls a CrashReport test method. The tracking call after it runs only if that
     * call returns.
     */
    private void addCrashButtons(LinearLayout layout) {
        addButton(layout, "java", view -> {
            CrashReport.testJavaCrash();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        addButton(layout, "anr", view -> {
            CrashReport.testANRCrash();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        addButton(layout, "native", view -> {
            CrashReport.testNativeCrash();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    // 获取栈信息
    private String getStackStr(final StackTraceElement value) {
        // Formats one frame as ShortClass.method(File:line), for example
        // "Thread.sleep(Thread.java:450)". Native frames end in "(Native Method)", a null file
        // name gives "(Unknown Source)", and a negative line number is left out.
        StringBuilder s = new StringBuilder(80);
        String className = value.getClassName();
        final int lastDot = className.lastIndexOf(".");
        // Only strips the package when a dot sits after the first character and before the last. A
        // name with no dot, a leading dot or a trailing dot is kept whole.
        if (lastDot > 0 && lastDot + 1 < className.length()) {
            className = className.substring(lastDot + 1);
        }
        s.append(className);
        s.append('.').append(value.getMethodName());
        if (value.isNativeMethod()) {
            s.append("(Native Method)");
        } else {
            final String fileName = value.getFileName();
            if (fileName == null) {
                s.append("(Unknown Source)");
            } else {
                final int lineNumber = value.getLineNumber();
                s.append('(').append(fileName);
                if (lineNumber >= 0) {
                    s.append(':').append(lineNumber);
                }
                s.append(')');
            }
        }
        return s.toString();
    }

    /**
     * Buttons in the info header: UtilTest info, a thread-stack dump to the log, and two
     * folder-creation buttons.
     */
    private void addFileButtons(LinearLayout layout) {
        addButton(layout, "INFO", view -> {
            runUtilTest(view);
        });

        addButton(layout, "打印堆栈(过滤tag_wz)", v -> {
            dumpThreadStacks(v);
        });

        addButton(layout, "创建dz文件夹", v -> {
            // Folder creation is handed to DelayUtils.execute rather than run inside the click.
            // The path is the SD root path with "dz" appended directly.
            DelayUtils.execute(() -> {
                String dzPath = DownloadFileUtils.getSdRootPath() + "dz";
                DownloadFileUtils.getInstance().createDir(dzPath);
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Same as the previous button, but with a different folder name appended to the SD root
        // path.
        addButton(layout, "创建内网测试文件夹", v -> {
            DelayUtils.execute(() -> {
                String dzPath = DownloadFileUtils.getSdRootPath() + "dianzhongnettest";
                DownloadFileUtils.getInstance().createDir(dzPath);
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setMsgText(CharSequence value) {
        msgText.setText(value);
    }

    /**
     * Posts the text update with runOnUiThread, so this can be called from any thread.
     */
    private void putTvMsg(final CharSequence msg) {
        runOnUiThread(() -> setMsgText(msg));
    }

    /**
     * Builds 21 sample AwardVo entries: 2 with third argument 4, 3 with 3, 1 with 2 and 15 with 1,
     * each labelled to match. AwardManager.showAwardList then displays them.
     */
    @SensorsDataInstrumented
    private void testAwardList(View v) {
        AwardManager awardManager = new AwardManager(this);
        ArrayList<AwardVo> voList = new ArrayList<>();
        voList.add(new AwardVo(1, 1, 4, "status=4"));
        voList.add(new AwardVo(1, 1, 4, "status=4"));
        voList.add(new AwardVo(1, 1, 3, "开启宝箱"));
        voList.add(new AwardVo(1, 1, 3, "开启宝箱"));
        voList.add(new AwardVo(1, 1, 3, "开启宝箱"));
        voList.add(new AwardVo(1, 1, 2, "status=2"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        voList.add(new AwardVo(1, 1, 1, "status=1"));
        awardManager.showAwardList(voList);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callback that fills one group's horizontal row. Its single method lets onCreate pass lambdas
     * or anonymous classes with private helpers.
     */
    public interface GroupBox {

        void addContent(LinearLayout layout);
    }
}
