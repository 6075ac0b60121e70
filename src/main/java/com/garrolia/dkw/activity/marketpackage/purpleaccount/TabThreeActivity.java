/*
 * Records a single expense or income entry and adds it to the ledger kept as one JSON string under
 * the "userDataList" key through SpUtil. onCreate wires the two kind tabs, the nineteen category
 * buttons, the date picker and the save button. The category handler onClick sets selectedKind,
 * selectedTypeId, the icon and mTvTypeName, and saveRecord reads all of these when it builds the
 * entry. saveRecord merges the entry into the stored list on an io thread and reports a status
 * string back on the main thread. On success it sets result 1 and finishes, while
 * dispatchTouchEvent hides the keyboard when a touch lands outside the focused EditText.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import com.blankj.utilcode.util.GsonUtils;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.MoneyInputFilter;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeGroup;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeList;
import com.garrolia.dkw.util.MoneyCalc;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.views.IconText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 记账：记录一笔支出或收入
 */
public class TabThreeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Spacer at the top of the layout; onCreate sizes it to the status bar height so content
     * starts below the translucent status bar.
     */
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    /**
     * mTvZc and mTvSr act as a two-way toggle: each listener styles itself as selected and the
     * other as unselected.
     */
    @BindView(R.id.tv_zc)
    TextView mTvZc;
    @BindView(R.id.tv_sr)
    TextView mTvSr;
    @BindView(R.id.img_type)
    ImageView mImgType;
    @BindView(R.id.tv_type_name)
    TextView mTvTypeName;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    //支出 收入
    @BindView(R.id.ly_1)
    LinearLayout mLy1;
    /**
     * mLy1 and mLy2 hold the expense buttons and mLy3 and mLy4 the income buttons; the two tab
     * listeners swap which pair is visible.
     */
    @BindView(R.id.ly_2)
    LinearLayout mLy2;
    @BindView(R.id.ly_3)
    LinearLayout mLy3;
    @BindView(R.id.ly_4)
    LinearLayout mLy4;
    //支出
    @BindView(R.id.mIconText1)
    IconText mMIconText1;
    @BindView(R.id.mIconText2)
    IconText mMIconText2;
    @BindView(R.id.mIconText3)
    IconText mMIconText3;
    @BindView(R.id.mIconText4)
    IconText mMIconText4;
    @BindView(R.id.mIconText5)
    IconText mMIconText5;
    @BindView(R.id.mIconText6)
    IconText mMIconText6;
    @BindView(R.id.mIconText7)
    IconText mMIconText7;
    @BindView(R.id.mIconText8)
    IconText mMIconText8;
    @BindView(R.id.mIconText9)
    IconText mMIconText9;
    @BindView(R.id.mIconText10)
    IconText mMIconText10;


    @BindView(R.id.mIconText11)
    IconText mMIconText11;//工资
    @BindView(R.id.mIconText12)
    IconText mMIconText12;//红包
    @BindView(R.id.mIconText13)
    IconText mMIconText13;//奖金
    @BindView(R.id.mIconText14)
    IconText mMIconText14;//理财
    @BindView(R.id.mIconText15)
    IconText mMIconText15;//兼职
    @BindView(R.id.mIconText16)
    IconText mMIconText16;//补助
    @BindView(R.id.mIconText17)
    IconText mMIconText17;//报销
    @BindView(R.id.mIconText18)
    IconText mMIconText18;//退款
    @BindView(R.id.mIconText19)
    IconText mMIconText19;//其他

    //选择的类别  1~10 支出：吃喝、交通、购物、服饰、娱乐、通讯、水电、日用品、住房、其他
    //            11~19 收入：工资、红包、奖金、理财、兼职、补助、报销、退款、其他

    private int selectedTypeId = 1;//选择的类别
    /**
     * Only onClick writes selectedKind and selectedTypeId. saveRecord stores them on each entry as
     * type and typeAll, and a kind of 1 decides that the amount counts toward the day's zc total
     * rather than sr.
     */
    private int selectedKind = 1; //1是支出 2是收入
    /**
     * Set in onCreate as "yyyy-MM-dd HH:mm" and passed to CustomDatePicker together with the fixed
     * "2015-01-01 00:00" string.
     */
    private String nowTime;//当前时间
    /**
     * Day part of nowTime and handed to datePicker.show. Picking a date only changes mTvDate and
     * never this field, so the picker always reopens on today.
     */
    private String selectedDate;//选择的日期
    /**
     * Built at the end of onCreate; the date text listener reaches it only on a click, which comes
     * after onCreate has returned.
     */
    private CustomDatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before any bound field
        // is touched below.
        setContentView(R.layout.activity_purple_record);
        ButterKnife.bind(this);
        initStatusBar();
        mTopView.setVisibility(View.VISIBLE);
        // Height of the system status bar, used as the spacer's height.
        int statusBarHeight = ClickUtil.getStatusBarHeight(this);
        // UserSession2.screenWidth has to be set before this screen opens. The top spacer takes the
        // status bar's height so that content starts below it.
        LinearLayout.LayoutParams topViewLp = new LinearLayout.LayoutParams(UserSession2.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(topViewLp);

        //金额输入框的过滤器
        InputFilter[] filters = {new MoneyInputFilter()};
        // saveRecord parses this field's text with Double.valueOf, so whatever MoneyInputFilter
        // lets through has to parse as a number.
        mEtMoney.setFilters(filters);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without calling setResult, so the caller gets the default canceled
                // result, not the 1 set after a save.
                finish();
            }
        });

        //支出
        mTvZc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen tab gets a white background and blue text, and the other tab gets
                // white text on color_01000000.
                mTvZc.setBackgroundColor(getResources().getColor(R.color.white));
                mTvZc.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvSr.setTextColor(getResources().getColor(R.color.white));
                mTvSr.setBackgroundColor(getResources().getColor(R.color.color_01000000));

                mLy1.setVisibility(View.VISIBLE);
                mLy2.setVisibility(View.VISIBLE);
                mLy3.setVisibility(View.GONE);
                mLy4.setVisibility(View.GONE);

                // performClick goes through this activity's onClick, so the selected kind, type
                // id, icon and name always match the tab now shown.
                mMIconText1.performClick();//默认点击支出的第一个按钮  即吃喝按钮
            }
        });

        //收入
        mTvSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvZc.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvSr.setBackgroundColor(getResources().getColor(R.color.white));
                mTvZc.setTextColor(getResources().getColor(R.color.white));
                mTvSr.setTextColor(getResources().getColor(R.color.color_4c74ff));

                mLy1.setVisibility(View.GONE);
                mLy2.setVisibility(View.GONE);
                mLy3.setVisibility(View.VISIBLE);
                mLy4.setVisibility(View.VISIBLE);

                // Same as the expense tab: resets the selection to the first income category, so
                // selectedKind becomes 2.
                mMIconText11.performClick();//默认点击收入的第一个按钮  即工资按钮
            }
        });

        //支出
        mMIconText1.setOnClickListener(this);
        // All nineteen category buttons share this activity's onClick, which tells them apart by
        // view id.
        mMIconText2.setOnClickListener(this);
        mMIconText3.setOnClickListener(this);
        mMIconText4.setOnClickListener(this);
        mMIconText5.setOnClickListener(this);
        mMIconText6.setOnClickListener(this);
        mMIconText7.setOnClickListener(this);
        mMIconText8.setOnClickListener(this);
        mMIconText9.setOnClickListener(this);
        mMIconText10.setOnClickListener(this);

        //收入
        mMIconText11.setOnClickListener(this);
        mMIconText12.setOnClickListener(this);
        mMIconText13.setOnClickListener(this);
        mMIconText14.setOnClickListener(this);
        mMIconText15.setOnClickListener(this);
        mMIconText16.setOnClickListener(this);
        mMIconText17.setOnClickListener(this);
        mMIconText18.setOnClickListener(this);
        mMIconText19.setOnClickListener(this);

        //日期选择初始化
        mTvDate.setText(PurpleDateUtil.formatNow("yyyy-MM-dd"));
        // The text of mTvDate, not selectedDate, is what saveRecord receives as currentDate and
        // stores as the entry's day.
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker on selectedDate, which is always today's date.
                datePicker.show(selectedDate);
            }
        });

        //保存记录
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty amount is stopped here; any other text is passed on as it is and
                // parsed inside saveRecord.
                if(!mEtMoney.getText().toString().isEmpty()){
                    SpUtil.getString(TabThreeActivity.this, "userData", "");
                    // The whole stored ledger is read on the main thread before the background
                    // work starts; the empty default means nothing has been saved yet.
                    String userDataList = SpUtil.getString(TabThreeActivity.this, "userDataList", "");
                    saveRecord(userDataList,mTvDate.getText().toString());
                }else {
                    ToastUtils.showShort("请输入金额");
                }
            }
        });

        nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Splitting on the space keeps only the "yyyy-MM-dd" part of nowTime.
        selectedDate = nowTime.split(" ")[0];
        datePicker = new CustomDatePicker(this, "请选择日期", new CustomDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String timestamp) {
                // The picker returns a timestamp string; only the part before the first space is
                // shown and later saved as the day.
                mTvDate.setText(timestamp.split(" ")[0]);
            }
        }, "2015-01-01 00:00", nowTime);
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.setDayVisible(true);
        datePicker.setMonthVisible(true);
    }


    /**
     * Builds one entry from the current view state, merges it into the stored list and writes the
     * list back. There are three cases: nothing stored yet, the day already has a group, or the
     * day is new. The work runs on Schedulers.io, and the status string it emits is handled on the
     * main thread.
     */
    private void saveRecord(String userDataList,String currentDate) {
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                // The raw OnSubscribe hands over an Object, which is cast to a String subscriber
                // so that status messages can be emitted.
                writeRecord((Subscriber<? super String>) o);
            }

            //  这里是本地json工具类记账
            public void writeRecord(Subscriber<? super String> subscriber) {

                // With no stored data, a new list is built holding one day group with one entry.
                if(TextUtils.isEmpty(userDataList)){//userDataList为空   即首次记录
                    PurpleHomeList purpleHomeList = new PurpleHomeList();
                    List<PurpleHomeGroup> mHomeGroups = new ArrayList<>();
                    PurpleHomeGroup purpleHomeGroup = new PurpleHomeGroup();

                    List<PurpleHomeChild> sublist = new ArrayList<>();
                    PurpleHomeChild purpleHomeChild = new PurpleHomeChild();
                    purpleHomeChild.setType(selectedTypeId);
                    purpleHomeChild.setTypeAll(selectedKind);
                    // Double.valueOf parses the typed amount; this is where text that is not a
                    // number would fail.
                    purpleHomeChild.setMoney(Double.valueOf(mEtMoney.getText().toString()));
                    purpleHomeChild.setTypeName(mTvTypeName.getText().toString());
                    purpleHomeChild.setDate(mTvDate.getText().toString());
                    // The time is the moment of saving, kept apart from the date, which is the day
                    // the user chose.
                    purpleHomeChild.setTime(PurpleDateUtil.formatNow("yyyy-MM-dd HH:mm"));
                    purpleHomeChild.setRemark(mEtRemark.getText().toString());
                    // The name is read from "purple_user_name" and falls back to "用户" when it is
                    // not set.
                    purpleHomeChild.setUserName(SpUtil.getString(TabThreeActivity.this, "purple_user_name", "用户"));

                    sublist.add(purpleHomeChild);
                    purpleHomeGroup.setSublist(sublist);

                    if(selectedKind == 1){//支出
                        // A new group stores the typed text as its total, for example "12.5", and
                        // sets only the zc or sr side.
                        purpleHomeGroup.setZc(mEtMoney.getText().toString());
                    }else {//收入
                        purpleHomeGroup.setSr(mEtMoney.getText().toString());
                    }
                    purpleHomeGroup.setDataDay(currentDate);
                    // On "yyyy-MM-dd" text the first 7 characters give "yyyy-MM" and the first 4
                    // give "yyyy", so currentDate must be at least 7 characters long.
                    purpleHomeGroup.setDataMonth(currentDate.substring(0,7));
                    purpleHomeGroup.setDataYear(currentDate.substring(0,4));
                    mHomeGroups.add(purpleHomeGroup);
                    purpleHomeList.setHomeGroups(mHomeGroups);

                    try {
                        // The write failure is only printed here; the code after it still emits
                        // the success string.
                        SpUtil.putString(TabThreeActivity.this, "userDataList", GsonUtils.toJson(purpleHomeList));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else{
                    try {

                        // Stored records are one JSON PurpleHomeList kept under "userDataList": a
                        // list of day groups, newest day first, each holding its entries newest
                        // first. A parse failure or any other exception here is caught below, so
                        // nothing is written and a failure message is shown instead of "已保存".
                        PurpleHomeList purpleHomeList = GsonUtils.fromJson(userDataList, PurpleHomeList.class);
                        List<PurpleHomeGroup> mHomeGroups = purpleHomeList.getHomeGroups();
                        boolean isContained = false;

                        // The day groups are scanned in order for one whose day string equals
                        // currentDate exactly, so both must use the same "yyyy-MM-dd" format.
                        for (final PurpleHomeGroup datagroup : mHomeGroups) {
                            if(datagroup.getDataDay().equals(currentDate)){
                                isContained = true;
                                PurpleHomeChild purpleHomeChild = new PurpleHomeChild();
                                purpleHomeChild.setType(selectedTypeId);
                                purpleHomeChild.setTypeAll(selectedKind);
                                purpleHomeChild.setMoney(Double.valueOf ( mEtMoney.getText().toString()));
                                purpleHomeChild.setTypeName(mTvTypeName.getText().toString());
                                purpleHomeChild.setDate(mTvDate.getText().toString());
                                purpleHomeChild.setTime(PurpleDateUtil.formatNow("yyyy-MM-dd HH:mm"));
                                purpleHomeChild.setRemark(mEtRemark.getText().toString());
                                purpleHomeChild.setUserName(SpUtil.getString(TabThreeActivity.this, "purple_user_name", "用户"));

                                List<PurpleHomeChild> sublistTemp = datagroup.getSublist();
                                if(sublistTemp != null){
                                    // Inserting at index 0 keeps the day's entries newest first.
                                    sublistTemp.add(0,purpleHomeChild);
                                    datagroup.setSublist(sublistTemp);//添加到该日已有的记录中
                                }else{
                                    // A group stored with no sublist gets a new list holding just
                                    // this entry.
                                    sublistTemp = new ArrayList<>();
                                    sublistTemp.add(purpleHomeChild);
                                    datagroup.setSublist(sublistTemp);
                                }

                                // Both totals are recomputed from every entry of the day, not
                                // increased by the new amount, so the two sides always match the
                                // sublist.
                                double srMoneyTemp = 0.00;
                                double zcMoneyTemp = 0.00;
                                for (PurpleHomeChild purpleHomeChildTemp : sublistTemp) {
                                    if(purpleHomeChildTemp.getTypeAll() == 1){
                                        zcMoneyTemp = MoneyCalc.add(zcMoneyTemp ,purpleHomeChildTemp.getMoney());
                                    }else{
                                        srMoneyTemp = MoneyCalc.add(srMoneyTemp ,purpleHomeChildTemp.getMoney());
                                    }
                                }

                                // A double joined with "" keeps its decimal part: a whole sum of
                                // 100 is stored as "100.0", while a new group stores the raw text
                                // such as "100".
                                datagroup.setSr(srMoneyTemp + "");
                                datagroup.setZc(zcMoneyTemp + "");
                                // The day, month and year are rewritten from currentDate, which
                                // equals the day already stored in this group.
                                datagroup.setDataDay(currentDate);
                                datagroup.setDataMonth(currentDate.substring(0,7));
                                datagroup.setDataYear(currentDate.substring(0,4));

                                // The list is saved inside the loop, and break stops the scan
                                // after the first matching day, so only one group is ever changed.
                                SpUtil.putString(TabThreeActivity.this, "userDataList", GsonUtils.toJson(purpleHomeList));
                                break;
                            }
                        }

                        if(!isContained){//不包含
                            PurpleHomeGroup purpleHomeGroup = new PurpleHomeGroup();
                            List<PurpleHomeChild> sublist = new ArrayList<>();
                            PurpleHomeChild purpleHomeChild = new PurpleHomeChild();
                            purpleHomeChild.setType(selectedTypeId);
                            purpleHomeChild.setTypeAll(selectedKind);
                            purpleHomeChild.setMoney(Double.valueOf(mEtMoney.getText().toString()));
                            purpleHomeChild.setTypeName(mTvTypeName.getText().toString());
                            purpleHomeChild.setDate(mTvDate.getText().toString());
                            purpleHomeChild.setTime(PurpleDateUtil.formatNow("yyyy-MM-dd HH:mm"));
                            purpleHomeChild.setRemark(mEtRemark.getText().toString());
                            purpleHomeChild.setUserName(SpUtil.getString(TabThreeActivity.this, "purple_user_name", "用户"));

                            sublist.add(purpleHomeChild);
                            purpleHomeGroup.setSublist(sublist);

                            if(selectedKind == 1){//支出
                                purpleHomeGroup.setZc(mEtMoney.getText().toString());
                            }else {//收入
                                purpleHomeGroup.setSr(mEtMoney.getText().toString());
                            }
                            purpleHomeGroup.setDataDay(currentDate);
                            purpleHomeGroup.setDataMonth(currentDate.substring(0,7));
                            purpleHomeGroup.setDataYear(currentDate.substring(0,4));
                            // A day not already stored is inserted before the first older day, so
                            // the list stays ordered newest day first.
                            int insertAt = 0;
                            // Zero-padded "yyyy-MM-dd" strings compare in the same order as the
                            // dates they name. The loop passes every group whose day is later and
                            // stops at the first earlier one or at the end. An equal day cannot
                            // occur here because it would have matched above.
                            while (insertAt < mHomeGroups.size() && currentDate.compareTo(mHomeGroups.get(insertAt).getDataDay()) < 0) {
                                insertAt++;
                            }
                            mHomeGroups.add(insertAt,purpleHomeGroup);

                            SpUtil.putString(TabThreeActivity.this, "userDataList", GsonUtils.toJson(purpleHomeList));
                        }

                    } catch (Exception e) {
                        // Any exception in the merge branch, including a parse error in the stored
                        // JSON or the amount, ends up here.
                        e.printStackTrace();
                        // The failure text is emitted, and the early return keeps the success
                        // string from being sent after it.
                        subscriber.onNext("保存失败");
                        subscriber.onCompleted();
                        return;
                    }
                }
                // This exact string is the success signal that showSaveResult checks for, so the
                // two must be changed together.
                subscriber.onNext("数据表更新完成");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1< String>() {
                    @Override
                    public void call(String s) {
                        // Runs on the main thread because of observeOn, so the views and the toast
                        // can be touched here.
                        showSaveResult(s);
                    }

                    // Any string other than the success signal, such as "保存失败", is shown as a
                    // toast and the screen stays open so the user can try again. On success the
                    // screen clears its fields, sets its result and closes.
                    public void showSaveResult(String result){
                        if (!"数据表更新完成".equals(result)) {
                            ToastUtils.showShort(result);
                            return;
                        }
                        ToastUtils.showShort("已保存");
                        mEtMoney.setText("");
                        mEtRemark.setText("");
                        // Result code 1 tells the caller a record was saved.
                        setResult(1);
                        finish();
                    }
                });
    }

    /**
     * Clears every category's selected state, marks the tapped view, then sets the icon, name,
     * kind and id for that view. The cast to IconText holds because only the nineteen IconText
     * buttons use this listener. Ids 1 to 10 set kind 1 and ids 11 to 19 set kind 2.
     */
    @Override
    public void onClick(View view) {
        cleanOtherIconText();
        ((IconText) view).setSelected(true);
        switch (view.getId()) {
            case R.id.mIconText1:
                mImgType.setImageResource(R.mipmap.new_ic_purple_ch);
                mTvTypeName.setText("吃喝");
                selectedKind = 1;
                selectedTypeId = 1;
                break;
            case R.id.mIconText2:
                mImgType.setImageResource(R.mipmap.new_ic_purple_jt);
                mTvTypeName.setText("交通");
                selectedKind = 1;
                selectedTypeId = 2;
                break;
            case R.id.mIconText3:
                mImgType.setImageResource(R.mipmap.new_ic_purple_gw);
                mTvTypeName.setText("购物");
                selectedKind = 1;
                selectedTypeId = 3;
                break;
            case R.id.mIconText4:
                mImgType.setImageResource(R.mipmap.new_ic_purple_fs);
                mTvTypeName.setText("服饰");
                selectedKind = 1;
                selectedTypeId = 4;
                break;
            case R.id.mIconText5:
                mImgType.setImageResource(R.mipmap.new_ic_purple_yl);
                mTvTypeName.setText("娱乐");
                selectedKind = 1;
                selectedTypeId = 5;
                break;
            case R.id.mIconText6:
                mImgType.setImageResource(R.mipmap.new_ic_purple_tx);
                mTvTypeName.setText("通讯");
                selectedKind = 1;
                selectedTypeId = 6;
                break;
            case R.id.mIconText7:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sd);
                mTvTypeName.setText("水电");
                selectedKind = 1;
                selectedTypeId = 7;
                break;
            case R.id.mIconText8:
                mImgType.setImageResource(R.mipmap.new_ic_purple_ryp);
                mTvTypeName.setText("日用品");
                selectedKind = 1;
                selectedTypeId = 8;
                break;
            case R.id.mIconText9:
                mImgType.setImageResource(R.mipmap.new_ic_purple_zf);
                mTvTypeName.setText("住房");
                selectedKind = 1;
                selectedTypeId = 9;
                break;
            case R.id.mIconText10:
                // The expense "其他" shares its text and icon with the income "其他" at id 19; only
                // the kind and the type id tell them apart.
                mImgType.setImageResource(R.mipmap.new_ic_purple_qt_un);
                mTvTypeName.setText("其他");
                selectedKind = 1;
                selectedTypeId = 10;
                break;



            case R.id.mIconText11:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_gz);
                mTvTypeName.setText("工资");
                selectedKind = 2;
                selectedTypeId = 11;
                break;
            case R.id.mIconText12:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_hb);
                mTvTypeName.setText("红包");
                selectedKind = 2;
                selectedTypeId = 12;
                break;
            case R.id.mIconText13:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_jj);
                mTvTypeName.setText("奖金");
                selectedKind = 2;
                selectedTypeId = 13;
                break;
            case R.id.mIconText14:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_lc);
                mTvTypeName.setText("理财");
                selectedKind = 2;
                selectedTypeId = 14;
                break;
            case R.id.mIconText15:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_jz);
                mTvTypeName.setText("兼职");
                selectedKind = 2;
                selectedTypeId = 15;
                break;
            case R.id.mIconText16:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_bz);
                mTvTypeName.setText("补助");
                selectedKind = 2;
                selectedTypeId = 16;
                break;
            case R.id.mIconText17:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_bx);
                mTvTypeName.setText("报销");
                selectedKind = 2;
                selectedTypeId = 17;
                break;
            case R.id.mIconText18:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_tk);
                mTvTypeName.setText("退款");
                selectedKind = 2;
                selectedTypeId = 18;
                break;
            case R.id.mIconText19:
                mImgType.setImageResource(R.mipmap.new_ic_purple_qt_un);
                mTvTypeName.setText("其他");
                selectedKind = 2;
                selectedTypeId = 19;
                break;
            default:
                break;
        }
    }

    //清除其他按钮的选中样式
    private void cleanOtherIconText(){
        // All nineteen buttons are cleared, including the one about to be selected again, so after
        // onClick exactly one button is selected.
        mMIconText1.setSelected(false);
        mMIconText2.setSelected(false);
        mMIconText3.setSelected(false);
        mMIconText4.setSelected(false);
        mMIconText5.setSelected(false);
        mMIconText6.setSelected(false);
        mMIconText7.setSelected(false);
        mMIconText8.setSelected(false);
        mMIconText9.setSelected(false);
        mMIconText10.setSelected(false);

        mMIconText11.setSelected(false);
        mMIconText12.setSelected(false);
        mMIconText13.setSelected(false);
        mMIconText14.setSelected(false);
        mMIconText15.setSelected(false);
        mMIconText16.setSelected(false);
        mMIconText17.setSelected(false);
        mMIconText18.setSelected(false);
        mMIconText19.setSelected(false);
    }

    protected void initStatusBar() {
        // Makes the status bar translucent; the top spacer sized in onCreate keeps the content
        // clear of it.
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is checked only when a touch goes down, not on every move or up event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // view is not null here, because isTouchOutsideEditText returns false for a
                    // null view.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断触摸点是否在当前获得焦点的EditText之外
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // When no EditText has focus this returns false, so the keyboard is left as it is.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For example,
            // with left 40 and width 200, right is 240, and x = 240 falls outside.
            boolean isInnerWidth = (event.getX() > left) && (event.getX() < right);
            boolean isInnerHeight = (event.getY() > top) && (event.getY() < bottom);
            return !(isInnerWidth && isInnerHeight);
        }
        return false;
    }
}
