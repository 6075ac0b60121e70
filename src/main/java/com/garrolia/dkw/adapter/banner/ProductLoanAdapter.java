/*
 * Binds one loan product row in one of three visual styles, fixed when the adapter is built.
 * getLayoutCodeOf always returns the constructor's style, and getLayoutIdOf turns that code into a
 * layout resource. bindHolder branches on the same code, so the view ids it looks up match the
 * inflated layout. Orange and blue rows show the reason, the formatted maximum amount in a custom
 * font and an optional background. Orange and the default style also rebuild a row of tag views,
 * and the default style further toggles an apply badge and picks a background by list position.
 */
package com.garrolia.dkw.adapter.banner;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.core.base.LayoutDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.util.ImageLoader;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 贷款产品
 */
public class ProductLoanAdapter extends LayoutDelegate<ProductMsgEntity> {

    //当前的样式类型
    private int styleType = 1;

    /**
     * bindHolder treats any value other than the orange or blue code as the default style.
     */
    public ProductLoanAdapter(int styleType) {
        this.styleType = styleType;
    }

    /**
     * This returns a layout resource id keyed by style type; OLD and any unknown
     * type fall through to the default style3 layout.
     */
    @Override
    public int getLayoutIdOf(int layoutType) {
        if (layoutType == UserConst.StyleModule.Blue.getType()) {
            return R.layout.item_loan_style_blue;
        } else if (layoutType == UserConst.StyleModule.ORANGE.getType()) {
            return R.layout.item_loan_style_orange;
        } else if (layoutType == UserConst.StyleModule.OLD.getType()) {
        }
        //旧样式及其他类型使用默认布局
        return R.layout.home_recycler_item_loan_style3;
    }

    /**
     * Ignores the entity: the style comes only from the constructor argument, so bindHolder branches
     * identically for every row.
     */
    @Override
    public int getLayoutCodeOf(ProductMsgEntity data) {
        return styleType;
    }

    /**
     * The three style type values this delegate answers for; keep in step with the branches in
     * getLayoutIdOf and bindHolder.
     */
    @Override
    public int[] getLayoutCodes() {
        return new int[]{UserConst.StyleModule.Blue.getType(), UserConst.StyleModule.ORANGE.getType(), UserConst.StyleModule.OLD.getType()};
    }

    @Override
    public void bindHolder(ViewHolder holder, ProductMsgEntity entity) {
        // A null entity returns before any view is touched.
        if (entity == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        holder.setText(R.id.tv_name, entity.productName);
        //logo加载
        ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);
        ImageLoader.loadImage(entity.productImg,ivLogo);
        // Because the code is the constructor's style, every row of one adapter instance takes the
        // same branch.
        if (getLayoutCodeOf(entity) == UserConst.StyleModule.ORANGE.getType()) {
            //橙色样式
            holder.setText(R.id.tv_desc, entity.recommendReason)
                    .setText(R.id.tv_loan_max, formatLoanAmount(entity.loanRangeMax));
            //设置字体
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "DINPro-Medium.otf");
            // createFromAsset reads the font file on each bind and throws if the asset is missing.
            holder.getTextView(R.id.tv_loan_max).setTypeface(typeFace);

            // An empty or null background URL clears the image through resource id 0 instead of
            // leaving an earlier picture in place.
            if (!TextUtils.isEmpty(entity.backgroundUrl)) {
                com.example.chrislib.helper.ImageLoader.INSTANCE.loadImage(holder.getView(R.id.img_bg).getContext(),
                        entity.backgroundUrl, (ImageView) holder.getView(R.id.img_bg), 0);
            } else {
                holder.setImageResource(R.id.img_bg, 0);
            }
            LinearLayout llList = (LinearLayout) holder.getView(R.id.ll_loan_label);
            // Clearing first stops labels from piling up when the same view is bound again.
            llList.removeAllViews();

            // A new product shows only the single 上新 tag, and its lables string is ignored.
            if (entity.isNew()){
                TextView tv = createLabelView(context);
                tv.setText("上新");
                llList.addView(tv);
            } else if (!TextUtils.isEmpty(entity.lables)) {
                // split drops trailing empty strings: "快,低息" gives two tags, "a,,b" gives three
                // with an empty middle one, and "," gives an empty list, which the isEmpty check
                // then skips.
                List<String> list = Arrays.asList(entity.lables.split(","));
                if (!CollectionUtils.isEmpty(list)) {
                    for (String s : list) {
                        TextView tv = createLabelView(context);
                        tv.setText(s);
                        llList.addView(tv);
                    }
                }
            }

        } else if (getLayoutCodeOf(entity) == UserConst.StyleModule.Blue.getType()) {
            //蓝色样式
            holder.setText(R.id.tv_desc, entity.recommendReason)
                    .setText(R.id.tv_loan_max, formatLoanAmount(entity.loanRangeMax));

            //设置字体
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "DINPro-Medium.otf");
            // The blue style has no tag row, so lables and isNew are not read here.
            holder.getTextView(R.id.tv_loan_max).setTypeface(typeFace);

            if (!TextUtils.isEmpty(entity.backgroundUrl)) {
                com.example.chrislib.helper.ImageLoader.INSTANCE.loadImage(holder.getView(R.id.img_bg).getContext(),
                        entity.backgroundUrl, (ImageView) holder.getView(R.id.img_bg), 0);
            } else {
                holder.setImageResource(R.id.img_bg, 0);
            }
        } else {
            //旧样式默认样式
            holder.setText(R.id.home_tv_loan_desc, entity.recommendReason)
                    .setText(R.id.home_tv_loan_max, formatLoanAmount(entity.loanRangeMax))
                    .setVisible(R.id.home_rtv_loan_apply, !entity.isApply());

            //设置字体
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "DINPro-Medium.otf");
            // The default layout uses its own home_-prefixed ids, and the apply badge set just
            // above shows only when isApply() is false.
            holder.getTextView(R.id.home_tv_loan_max).setTypeface(typeFace);

            LinearLayout labelLayout = (LinearLayout) holder.getView(R.id.home_ll_loan_label);
            labelLayout.removeAllViews();
            if (entity.isNew()){
                TextView tv = createLabelView(context);
                tv.setText("上新");
                labelLayout.addView(tv);
            } else if (!TextUtils.isEmpty(entity.lables)) {
                List<String> list = Arrays.asList(entity.lables.split(","));
                if (!CollectionUtils.isEmpty(list)) {
                    for (String s : list) {
                        TextView tv = createLabelView(context);
                        tv.setText(s);
                        labelLayout.addView(tv);
                    }
                }
            }

            if (!TextUtils.isEmpty(entity.backgroundUrl)) {
                com.example.chrislib.helper.ImageLoader.INSTANCE.loadImage(holder.getView(R.id.img_bg).getContext(),
                        entity.backgroundUrl, (ImageView) holder.getView(R.id.img_bg), 0);
            } else {
                holder.setImageResource(R.id.img_bg, 0);
            }
            // The row bound at layout position 6 gets the shape_white_6dp_up drawable and every
            // other row gets plain white; a layout without this view skips the change.
            if (holder.getLayoutPosition() == 6){
                if (holder.getView(R.id.home_item_product_layout) != null)
                    holder.getView(R.id.home_item_product_layout).setBackgroundResource(R.drawable.shape_white_6dp_up);
            }else {
                if (holder.getView(R.id.home_item_product_layout) != null)
                    holder.getView(R.id.home_item_product_layout).setBackgroundResource(R.color.white);
            }
        }
    }

    /**
     * Each label is a fresh inflated view with wrap_content size and a 6-unit left margin from
     * SizeUtils.dp2px.
     */
    private TextView createLabelView(Context context) {
        TextView tv = (TextView) View.inflate(context, R.layout.home_recycler_item_product_label3, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = SizeUtils.dp2px(6);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * A null or non-numeric amount makes parseDouble throw; the exception is printed and an empty
     * string is shown.
     */
    private String formatLoanAmount(String amount) {
        try {
            return formatAmount(Double.parseDouble(amount));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The pattern groups thousands and keeps at most two fraction digits, dropping trailing zeros:
     * 50000 gives "50,000", 3000.5 gives "3,000.5", and 1234.567 rounds (half-even by default) to
     * "1,234.57".
     */
    public static String formatAmount(double money) {
        return new DecimalFormat("#,###.##").format(money);
    }

}
