package com.garrolia.dkw.entity;

/**
 * State of the user's credit evaluation and the data entered so far. jxlStatus "0"/"1" not
 * started, "2" waiting, "3" report ready; yes/no items are "1" yes, "2" no.
 */
public class CreditEvaluatingStateBean {
    public AccountDetailInfo accountDetailInfo;

    public static class AccountDetailInfo {
        public String jxlStatus;
        public String accountName;
        public String idCode;
        public String education;
        public String ifMarriage;
        public String isCredit;
        public String isHostSb;
        public String zhimaCredit;
    }
}
