package com.garrolia.dkw.chris.bean

/**
 * status is 0 when one-key login is off and 1 when on.
 */
data class IsOneKeyLogin(val status:Int)
//status	int	0为未开启  1 为已开启
