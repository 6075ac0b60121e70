/*
 * Renders user-center tool tiles for a RecyclerView through BaseRecycleAdapter. convertItem loads
 * each tool's image and HTML label and shows a dot for new tools. Its click handler sends non-VIP
 * users to login; for VIP users it opens the tool's linkUrlH and records a tracking event with the
 * tool's name and link. The layout comes from getLayoutId, and the base class builds each row from
 * it.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.UserCenterTool;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.SafeClickListener;

@Deprecated
public class UserCenterToolAdapter  extends BaseRecycleAdapter<UserCenterTool> {

    private Context context;
    private int itemWidth,imageSize;

    public UserCenterToolAdapter(Context context) {
        this.context = context;
        // Four columns across the screen less 3dp, with integer division. For example, a
        // 1080px-wide screen at 3x density gives (1080 - 9) / 4 = 267px.
        this.itemWidth = (ClickUtil.getScreenWidth(context) - ClickUtil.dp2px(context, 3))/4;
        // Icon size of 32dp converted to pixels for the current density.
        imageSize = ClickUtil.dp2px(context, 32);
    }

    @Override
    protected void convertItem(final int position, View convertView, UserCenterTool tool) {
        View line_right = convertView.findViewById(R.id.line_right);
        View line_bottom = convertView.findViewById(R.id.line_bottom);
        View point = convertView.findViewById(R.id.tool_item_point);
        LinearLayout linearLayout = convertView.findViewById(R.id.tool_item_ly);
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        ImageView pic = convertView.findViewById(R.id.tool_pic_iv);
        TextView tv = convertView.findViewById(R.id.tool_desc_tv);

        ImageLoader.loadOriginalImage(tool.labelBackgroundImg, pic, R.drawable.imgbg_defalut);

        // The label is treated as HTML; the boolean passed in decides hiding for empty text inside
        // TextViewUtil.
        TextViewUtil.setTextOrHideWithHtml(tv, tool.zoneName, true);
        convertView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Users who are not VIP go to login, and in that case no link is opened and no
                // tracking event is sent.
                if(!CommonUtils.isVipUser()) {
                    DialogUtils.startLogin(v.getContext(), null);
                    return;
                }
                if (tool.isProduct == 1) {
                    String zid = position + 1 + "-" + tool.zoneName;
                } else
                if (!TextUtils.isEmpty(tool.zoneName) && tool.zoneName.equals("")) {// 接口参数替换
                    if (!TextUtils.isEmpty(tool.linkUrlH) && tool.linkUrlH.contains("accountId=123")) {
                        String mgUrl = tool.linkUrlH.replace("accountId=123", "accountId=" + UserSession2.UserAccount.accountId);
                        CommonUtils.openUrl(v.getContext(), mgUrl);
                    } else {
                        CommonUtils.openUrl(v.getContext(), tool.linkUrlH);
                    }
                } else {
                    CommonUtils.openUrl(v.getContext(), tool.linkUrlH);
                }

                // 我的页面工具栏点击埋点
                SensorsTracker.trackToolIconClick(tool.zoneName, tool.linkUrlH);

                try {
                    String remark = tool.remark;
                    if (!TextUtils.isEmpty(remark) && remark.contains("#")) {
                        String[] arr = remark.split("#");
                        String eventCode = arr[0];
                        String eventParam = arr[1];
                        if (!TextUtils.isEmpty(eventParam)) {
                            TextUtils.isEmpty(eventCode);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // The new-item dot is shown only when isNew is exactly "1". Writing "1".equals avoids an
        // exception when isNew is null, and the else branch clears a dot left over from a recycled
        // row.
        if ("1".equals(tool.isNew)) {
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isClickDisabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_user_center_tool;
    }


}
