package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * The user's personal data (basic, education, work and property), passed between the profile
 * screens as an Intent extra. Yes/no items are "1" for yes; percent is how complete it is.
 */
public class UserInformationEntity implements Serializable {
    public String percent;
    public String accountName;
    public String idCode;
    public String accountLabel;
    public String ifMarriage;
    public String email;
    public String education;
    public String schoolName;
    public String workAge;
    public String companyName;
    public String workAddress;
    public String workCityAreaName;
    public String workIncome;
    public String incomeSituation;
    public String isHostSb;
    public String isHostGjj;
    public String isCredit;
    public String isHostHouse;
    public String isHostCar;
}
