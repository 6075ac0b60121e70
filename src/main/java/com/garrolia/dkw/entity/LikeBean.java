package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Counts of the user's loans (applied, not browsed, not wanted), passed on to MyLoanActivity; the
 * same answer type carries the feedback labels of the credit dialog.
 */
public class LikeBean implements Serializable {
    public String loanCount;
    public String nShowCount;
    public String nPassCount;
    public List<LabelBean> feedbackLable;

    public static class LabelBean implements Serializable {
        public String lable;

        /** The label text; the feedback dialog joins the selected labels by it. */
        @Override
        public String toString() {
            return lable;
        }
    }
}
