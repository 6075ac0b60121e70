/*
 * Immutable holder pairing a logidUrl string with an integer convertType.
 */
package com.garrolia.dkw.entity

data class BaiduOcpcBean(val logidUrl:String,val convertType:Int){
}
