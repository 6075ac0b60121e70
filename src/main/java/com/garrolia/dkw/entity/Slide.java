package com.garrolia.dkw.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Banner or product card; getItemType always returns 4, whatever the data holds.
 */
public class Slide implements MultiItemEntity, Serializable {
    /*
    "bannerId":"Banner唯一标识ID",
    "title":"名称",
    "subTitle":"副标题",
    "image":"封面图片地址",
    "bannerType":"广告标识如：mgfq,qbao,yxt,tuia,oppo",
    "bannerPosition":"Banner显示位子:1:马甲包首页轮播Banner,2:资讯页轮播Banner",
    "style":"样式",
    "url":"URL地址",
    "remark":"描述",
    "state":"状态 1:启用 0:停用",
    "sort":"排序",
    "isProduct":"是否是产品跳转链接:1:是产品,2:非产品",
    "productId":"产品ID",
    "productImg":"产品图标",
    "productName":"产品名称",
    "todaySuccessNum": "<SQL库后台产品信息>今日放款成功数量",
    "recommendReason": "<SQL库后台产品信息>推荐理 由标签：0-没有任何标签，1-最新上架， 2-今日新增，3-即将下架/明日下架， 4-疯狂火爆",
    "recommendReasonColor": "<SQL库后台产品信息>推荐理由标签颜色值",
    "lables": "<SQL库后台产品信息>标签属性：多个标签， 每个标签间用英文逗号进行分割",
    "timeLimitMint": "<SQL库后台产品信息>期限区间-期限 下限",
    "timelimitMax": "<SQL库后台产品信息>期限区间-期限 上限",
    "timeLimitType": "<SQL库后台产品信息>1:固定期限 2:期限区间",
    "loanRangeMin": "<SQL库后台产品信息>额度区间-额 度下限",
    "loanRangeMax": "<SQL库后台产品信息>额度区间-额 度上限",
    "dayRate": "<SQL库后台产品信息>日利率0.00045 /0.001",
    "rateType": "<SQL库后台产品信息>1:日息 2:月息 3:年息"
    */

    public String bannerId;
    public String title;
    public String subTitle;
    public String image;
    public String bannerType;
    public int bannerPosition;
    public String style;
    public int sort;
    public String url;
    public String remark;
    public int state;
    /**
     * Only 1 marks a product link; 2 marks a link that is not a product.
     */
    public int isProduct;//是否是产品，1是产品，2不是
    public String productId;
    public String productImg;
    public String productName;
    public int todaySuccessNum;//今日放款成功数量
    public String recommendReason;//推荐理由
    public String recommendReasonColor;//推荐理由颜色
    public String lables;//产品标签

    /**
     * 1:固定期限
     * 2:期限区间
     */
    public int timeLimitType;
    /**
     * 额度范围
     */
    public double loanRangeMin;
    /**
     * The loan range is held as doubles here, while ProductMsgEntity holds the same range as
     * Strings.
     */
    public double loanRangeMax;

    /**
     * The term bounds use different spelling: timelimitMint here and timeLimitMint in
     * ProductMsgEntity. Any mapping must use the exact field name.
     */
    public String timeLimitMax;

    /**
     * 利息/月利率
     */
    public double dayRate;

    /**
     * 期限
     */
    public String timelimitMint = "1";

    /**
     * 1:日息
     * 2:月息
     * 3:年息
     */
    public int rateType;


    /**
     * This "lable" list sits alongside the comma-separated "lables" string, and the two are not
     * kept in sync here.
     */
    public List<String> lable;

    public int isDetail;

    public int cooperationType;//0正常，1携程切量


    public int imgWidth;//宽度
    public int imgHeight;//高度
    /**
     * The fixed type 4 must not clash with the other item types used by the same adapter.
     */
    @Override
    public int getItemType() {
        return 4;
    }
}
