/*
 * Holds one record of an article post together with reply, nested-reply, parent-comment, author
 * and linked-product fields, as a mutable bean with a no-argument constructor and one getter and
 * setter per field. Every field starts at its Java default, null for strings and 0 for the int and
 * long fields. No setter checks or converts its input, so a getter returns exactly what was last
 * stored. Times are kept twice, as long values in createTime and modifyTime and as ready-made
 * strings in strCreateTime and strModifyTime, and nothing here keeps each pair in step. toString
 * yields only the title.
 */
package com.garrolia.dkw.entity;

public class PrefereceArcticleBean {
	private String articlePostId;
	/**
	 * Typed as a single String, so whatever reply list it carries stays in the text form the
	 * setter received; nothing in this class parses it.
	 */
	private String articleReplyList;
	/**
	 * Separate from the nickName field further down; the names differ only in letter case, so
	 * getNickname and getNickName read different fields, and so do the two setters.
	 */
	private String nickname;
	private String replyContent;
	private String replyNickName;
	private String replyUserAvatar;
	/**
	 * Kept as text, unlike createTime and modifyTime, which are longs; no conversion between them
	 * happens here.
	 */
	private String replyCreateTime;
	private String sunReplyContent;
	private String sunReplyNickName;
	private String linkUrlH;
	private String sunReplyAccountId;
	private String state;
	/**
	 * Unrelated in this class to productId below; setting one never updates the other.
	 */
	private String productIds;
	private String productId;
	private String productName;
	private String productImg;
	private String praiseAllId;
	/**
	 * Held as a String while readNum and numberComment are ints, so a caller that wants to add to
	 * it has to parse it first.
	 */
	private String praiseNumber;
	private String loanRangeMax;
	private String productUrl;
	private String smallLabelFont;
	private String smallLabelImg;
	private String productLabel;
	private String userName;
	private String accountNickName;
	private String parentId;
	private String replyUserId;
	private String parentNickName; 
	private String parentContent;
	private String parentAccountId;
	private String isEssence;
	private String labelBackgroundImg;
	private String breviaryContent;
	private String articlePosition;
	private String lableName;
	private String articlePostLocation;
	private String topOrder;
	private String articlePostTitle;
	private String articlePostContent;
	private String prefectureId;
	/**
	 * Defaults to 0, like numberComment, so an unset count cannot be told apart from a real count
	 * of zero.
	 */
	private int readNum;
	private int numberComment;
	private String attentionAllId;
	private String nickName;
	private String userAvatar;
	private String accountId;
	private String replyId;
	private String articlePostImg;
	/**
	 * Both longs start at 0 when unset; the string forms strCreateTime and strModifyTime are
	 * separate fields and are not derived from these.
	 */
	private long createTime;
	private String createMan;
	private long modifyTime;
	private String strModifyTime;
	private String strCreateTime;
	private String modifyMan;

	/**
	 * Leaves every field at its default, so a partly filled instance has null in each unset string
	 * and 0 in each unset number.
	 */
	public PrefereceArcticleBean() {
	}

	public String getArticlePostId() {
		return articlePostId;
	}

	public void setArticlePostId(String articlePostId) {
		this.articlePostId = articlePostId;
	}

	public String getArticleReplyList() {
		return articleReplyList;
	}

	public void setArticleReplyList(String articleReplyList) {
		this.articleReplyList = articleReplyList;
	}

	/**
	 * Reads the lower-case nickname field, not nickName; see getNickName for the other one.
	 */
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyNickName() {
		return replyNickName;
	}

	public void setReplyNickName(String replyNickName) {
		this.replyNickName = replyNickName;
	}

	public String getReplyUserAvatar() {
		return replyUserAvatar;
	}

	public void setReplyUserAvatar(String replyUserAvatar) {
		this.replyUserAvatar = replyUserAvatar;
	}

	public String getReplyCreateTime() {
		return replyCreateTime;
	}

	public void setReplyCreateTime(String replyCreateTime) {
		this.replyCreateTime = replyCreateTime;
	}

	public String getSunReplyContent() {
		return sunReplyContent;
	}

	public void setSunReplyContent(String sunReplyContent) {
		this.sunReplyContent = sunReplyContent;
	}

	public String getSunReplyNickName() {
		return sunReplyNickName;
	}

	public void setSunReplyNickName(String sunReplyNickName) {
		this.sunReplyNickName = sunReplyNickName;
	}

	public String getLinkUrlH() {
		return linkUrlH;
	}

	public void setLinkUrlH(String linkUrlH) {
		this.linkUrlH = linkUrlH;
	}

	public String getSunReplyAccountId() {
		return sunReplyAccountId;
	}

	public void setSunReplyAccountId(String sunReplyAccountId) {
		this.sunReplyAccountId = sunReplyAccountId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getProductIds() {
		return productIds;
	}

	public void setProductIds(String productIds) {
		this.productIds = productIds;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductImg() {
		return productImg;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public String getPraiseAllId() {
		return praiseAllId;
	}

	public void setPraiseAllId(String praiseAllId) {
		this.praiseAllId = praiseAllId;
	}

	public String getPraiseNumber() {
		return praiseNumber;
	}

	public void setPraiseNumber(String praiseNumber) {
		this.praiseNumber = praiseNumber;
	}

	public String getLoanRangeMax() {
		return loanRangeMax;
	}

	public void setLoanRangeMax(String loanRangeMax) {
		this.loanRangeMax = loanRangeMax;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getSmallLabelFont() {
		return smallLabelFont;
	}

	public void setSmallLabelFont(String smallLabelFont) {
		this.smallLabelFont = smallLabelFont;
	}

	public String getSmallLabelImg() {
		return smallLabelImg;
	}

	public void setSmallLabelImg(String smallLabelImg) {
		this.smallLabelImg = smallLabelImg;
	}

	public String getProductLabel() {
		return productLabel;
	}

	public void setProductLabel(String productLabel) {
		this.productLabel = productLabel;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAccountNickName() {
		return accountNickName;
	}

	public void setAccountNickName(String accountNickName) {
		this.accountNickName = accountNickName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getParentNickName() {
		return parentNickName;
	}

	public void setParentNickName(String parentNickName) {
		this.parentNickName = parentNickName;
	}

	public String getParentContent() {
		return parentContent;
	}

	public void setParentContent(String parentContent) {
		this.parentContent = parentContent;
	}

	public String getParentAccountId() {
		return parentAccountId;
	}

	public void setParentAccountId(String parentAccountId) {
		this.parentAccountId = parentAccountId;
	}

	public String getIsEssence() {
		return isEssence;
	}

	public void setIsEssence(String isEssence) {
		this.isEssence = isEssence;
	}

	public String getLabelBackgroundImg() {
		return labelBackgroundImg;
	}

	public void setLabelBackgroundImg(String labelBackgroundImg) {
		this.labelBackgroundImg = labelBackgroundImg;
	}

	public String getBreviaryContent() {
		return breviaryContent;
	}

	public void setBreviaryContent(String breviaryContent) {
		this.breviaryContent = breviaryContent;
	}

	public String getArticlePosition() {
		return articlePosition;
	}

	public void setArticlePosition(String articlePosition) {
		this.articlePosition = articlePosition;
	}

	public String getLableName() {
		return lableName;
	}

	public void setLableName(String lableName) {
		this.lableName = lableName;
	}

	public String getArticlePostLocation() {
		return articlePostLocation;
	}

	public void setArticlePostLocation(String articlePostLocation) {
		this.articlePostLocation = articlePostLocation;
	}

	public String getTopOrder() {
		return topOrder;
	}

	public void setTopOrder(String topOrder) {
		this.topOrder = topOrder;
	}

	public String getArticlePostTitle() {
		return articlePostTitle;
	}

	public void setArticlePostTitle(String articlePostTitle) {
		this.articlePostTitle = articlePostTitle;
	}

	public String getArticlePostContent() {
		return articlePostContent;
	}

	public void setArticlePostContent(String articlePostContent) {
		this.articlePostContent = articlePostContent;
	}

	public String getPrefectureId() {
		return prefectureId;
	}

	public void setPrefectureId(String prefectureId) {
		this.prefectureId = prefectureId;
	}

	/**
	 * Returns 0 when setReadNum was never called.
	 */
	public int getReadNum() {
		return readNum;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public int getNumberComment() {
		return numberComment;
	}

	public void setNumberComment(int numberComment) {
		this.numberComment = numberComment;
	}

	public String getAttentionAllId() {
		return attentionAllId;
	}

	public void setAttentionAllId(String attentionAllId) {
		this.attentionAllId = attentionAllId;
	}

	/**
	 * Reads nickName, which setNickname does not touch; only setNickName writes it.
	 */
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getArticlePostImg() {
		return articlePostImg;
	}

	public void setArticlePostImg(String articlePostImg) {
		this.articlePostImg = articlePostImg;
	}

	/**
	 * Returns 0 if no creation time was set; getStrCreateTime is not computed from this value.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getCreateMan() {
		return createMan;
	}

	public void setCreateMan(String createMan) {
		this.createMan = createMan;
	}
	
	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getStrModifyTime() {
		return strModifyTime;
	}

	public void setStrModifyTime(String strModifyTime) {
		this.strModifyTime = strModifyTime;
	}

	public String getStrCreateTime() {
		return strCreateTime;
	}

	public void setStrCreateTime(String strCreateTime) {
		this.strCreateTime = strCreateTime;
	}

	public String getModifyMan() {
		return modifyMan;
	}

	public void setModifyMan(String modifyMan) {
		this.modifyMan = modifyMan;
	}

	/**
	 * Returns only articlePostTitle and returns null when no title has been set, so string
	 * concatenation then shows the text null and any list display built on toString shows titles
	 * alone.
	 */
	@Override
	public String toString() {
		return articlePostTitle;
	}
}
