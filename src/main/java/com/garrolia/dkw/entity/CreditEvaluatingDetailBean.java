package com.garrolia.dkw.entity;

import java.util.List;

/**
 * The personal credit report: for each part (phone, registrations, blacklist, shared data) a state
 * code, a title ("Tatile" as sent) and a text, with the counts shown beside them, the monthly
 * phone bills, and the overall grade (generalComment) with its text.
 */
public class CreditEvaluatingDetailBean {
    public String phoneStatus;
    public String phoneTatile;
    public String phoneText;
    public String userRegisterStatus;
    public String userRegisterTatile;
    public String userRegisterText;
    public String userRegisterAmount;
    public String searchedOrgCnt;
    public String blacklistCntStatus;
    public String blacklistCntTatile;
    public String blacklistCntText;
    public String contactsClass1BlacklistCnt;
    public String contactsClass2BlacklistCnt;
    public String shareStatus;
    public String shareTatile;
    public String shareText;
    public String phoneShare;
    public String idcardShare;
    public String zhiMaStatus;
    public String generalComment;
    public String generalCommentText;
    public List<UserPhoneInfoBean> userPhoneInfo;

    /** One month of the phone bill. */
    public static class UserPhoneInfoBean {
        public String time;
    }
}
