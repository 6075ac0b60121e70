/*
 * Shows one ledger record passed in the launching Intent under "data" and lets the user delete it.
 * onCreate binds the views, sizes a spacer to the status bar height, wires back and delete, then
 * calls bindDetails to fill the text, sign and icon from the PurpleHomeChild. deleteRecord works
 * on an io thread. It parses the JSON saved through SpUtil under "userDataList" and removes the
 * first matching record from its date group. It then lowers that group's total, drops the group if
 * it is empty and saves the list. Back on the main thread it calls ToastUtils.showShort and closes
 * the screen.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import com.blankj.utilcode.util.GsonUtils;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeGroup;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeList;
import com.garrolia.dkw.util.MoneyCalc;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.SpUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BillDetailsActivity extends AppCompatActivity {

    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.img_type)
    ImageView mImgType;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_type_money)
    TextView mTvTypeMoney;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.et_remark)
    EditText mEtRemark;

    private int flowType;   //收支类型,1为支出，其他为收入

    private int typeId;     //账单类型id

    /**
     * Set once by bindDetails and read on the io thread by deleteRecord to find the stored copy of
     * this record.
     */
    private PurpleHomeChild currentItem;

    /**
     * Replaced with a freshly parsed list on every delete, so it always reflects the stored data
     * at that moment.
     */
    private PurpleHomeList homeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_details);
        ButterKnife.bind(this);
        initStatusBar();

        mTopView.setVisibility(View.VISIBLE);
        // The spacer is as wide as UserSession2.screenWidth and as tall as the status bar, filling
        // the area under the bar that initStatusBar sets up as immersive.
        int statusBarHeight = ClickUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UserSession2.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(params);

        mViewLine.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteRecord();
            }
        });

        // Must run after ButterKnife.bind, since it writes into the bound views.
        bindDetails();
    }

    //设置传入的数据
    private void bindDetails(){
        // The remark is shown read-only; neither typing nor focus is allowed.
        mEtRemark.setEnabled(false);
        mEtRemark.setFocusable(false);
        // If the "data" extra is missing, currentItem is null and the next line throws
        // NullPointerException.
        currentItem = (PurpleHomeChild) getIntent().getSerializableExtra("data");
        mTvType.setText(currentItem.getTypeName());
        flowType = currentItem.getTypeAll(); //收支类型
        typeId = currentItem.getType();     //账单类型id
        mTvDate.setText(currentItem.getDate());
        mTvTime.setText(currentItem.getTime());
        mTvUser.setText(currentItem.getUserName());
        mEtRemark.setText(currentItem.getRemark());

        // The sign comes only from flowType: 1 shows "-" before getMoney's string form, and any
        // other value, e.g. 2, shows "+".
        if(flowType == 1){
            mTvTypeMoney.setText("-" + currentItem.getMoney());
        }else {
            mTvTypeMoney.setText("+" + currentItem.getMoney());
        }

        // Ids 1 to 19 pick an icon, with 10 and 19 sharing one; any other id keeps the image set
        // in the layout.
        if (typeId == 1) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_ch);
        } else if (typeId == 2) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_jt);
        } else if (typeId == 3) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_gw);
        } else if (typeId == 4) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_fs);
        } else if (typeId == 5) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_yl);
        } else if (typeId == 6) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_tx);
        } else if (typeId == 7) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sd);
        } else if (typeId == 8) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_ryp);
        }else if (typeId == 9) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_zf);
        }else if (typeId == 10) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_qt_un);
        }
        else if (typeId == 11) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_gz);
        }
        else if (typeId == 12) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_hb);
        }
        else if (typeId == 13) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_jj);
        }
        else if (typeId == 14) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_lc);
        }
        else if (typeId == 15) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_jz);
        }
        else if (typeId == 16) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_bz);
        }
        else if (typeId == 17) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_bx);
        }
        else if (typeId == 18) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_tk);
        }
        else if (typeId == 19) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_qt_un);
        }

    }

    protected void initStatusBar() {
        //设置沉浸式
        StatusBarUtils.setTranslucentForImageView(this, 0, null);

    }

    //删除记录
    private void deleteRecord(){
        // subscribeOn runs this block on an io thread and observeOn delivers the result on the
        // main thread, so storage work stays off the UI thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                //读取本地数据的home类
                String str = SpUtil.getString(BillDetailsActivity.this, "userDataList", "");
                homeList = GsonUtils.fromJson(str,PurpleHomeList.class);

                PurpleHomeGroup homeGroup;
                PurpleHomeChild homeChild;

                // 同一天的分组中找不到匹配记录时继续查找下一个分组
                groups:
                for (int i = 0; i < homeList.getHomeGroups().size(); i++) {
                    homeGroup = homeList.getHomeGroups().get(i);
                    // Groups are matched by exact string equality between the record's date and
                    // the group's day.
                    if(currentItem.getDate().equals(homeGroup.getDataDay())){
                        for (int j = 0; j < homeGroup.getSublist().size(); j++) {
                            homeChild = homeGroup.getSublist().get(j);
                            // Only flow type, type id and money are compared, so when two same-day
                            // records agree on all three, the first one in the list is removed.
                            if (homeChild.getTypeAll() == currentItem.getTypeAll() && homeChild.getType() == currentItem.getType() && homeChild.getMoney() == currentItem.getMoney()){
                                // Removing inside the index loop is allowed because the labelled
                                // break below leaves both loops right after.
                                homeGroup.getSublist().remove(homeChild);
                                if(homeChild.getTypeAll() == 1){
                                    // Expenses (typeAll 1) lower the zc total and anything else
                                    // lowers sr; the result is stored back as the string form of
                                    // the MoneyCalc result.
                                    homeGroup.setZc(MoneyCalc.subtract(Double.valueOf(homeGroup.getZc()), currentItem.getMoney())+ "");
                                }else {
                                    homeGroup.setSr(MoneyCalc.subtract(Double.valueOf(homeGroup.getSr()), currentItem.getMoney())+ "");
                                }
                                // A group left with no records is removed, so the list never keeps
                                // an empty day.
                                if(homeGroup.getSublist().size() <= 0){
                                    homeList.getHomeGroups().remove(homeGroup);
                                }
                                // Storage is written only on a match; when nothing matches, the
                                // stored data stays unchanged and onNext below is still sent.
                                SpUtil.putString(BillDetailsActivity.this, "userDataList", GsonUtils.toJson(homeList));//保存到存储里
                                break groups;
                            }
                        }
                    }
                }

                subscriber.onNext("数据表更新完成");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                ToastUtils.showShort("已删除");
                // Called on the main thread after the message call, closing the details screen.
                finish();
            }
        });

    }

}
