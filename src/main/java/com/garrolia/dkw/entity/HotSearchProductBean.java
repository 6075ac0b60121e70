/*
 * Hot search response, a list of ListBean entries, each naming a product with its image, link,
 * display text and two integer flags.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class HotSearchProductBean {

    public List<ListBean> list;

    public static class ListBean {
        public String seartchId;
        public String productId;
        public String productName;
        public String productImg;
        public String productUrl;
        public String content;
        public int isDetail;
        public int cooperationType;


    }

}
