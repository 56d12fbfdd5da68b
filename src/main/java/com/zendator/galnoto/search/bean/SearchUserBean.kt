package com.zendator.galnoto.search.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * 搜索中用户资料bean
 * <p>
 * uid		        string		用户uid
 * name		        string		昵称
 * gender		    int		    性别
 * avatar		    string		头像
 * age		        int		    年龄
 * education		string		学历
 * eduVeri		    boolean		是否学历认证 true是 false否
 * occupation		string	    职业
 * employer		    string		公司
 * jobVeri		    boolean		是否职业认证 true是 false否
 * profileTags		array		关键词标签
 * specialTag		string		ta的身份
 * profileTitle		string		资料标题
 * profileContent	string		资料内容
 * faceVerified     boolean     是否已人脸认证,true:已认证，false:未认证
 * </p>
 */
data class SearchUserBean(
    val uid: String,          //用户uid
    var unlock: Boolean,        //是否已解锁
    val name: String,         //昵称
    var judge: Int,          //点赞状态
    val gender: Int,         //性别
    val avatar: String,      //头像
    val age: Int,            //年龄
    val active: String?,      //活跃状态
    var education: String,    //学历
    val eduVeri: Boolean,     //是否学历认证 true是 false否
    var employer: String?,    //雇主
    var occupation: String?,  //职业
    val jobVeri: Boolean,     //是否职业认证 true是 false否
    val profileTags: List<String>,   //关键词标签
    val specialTag: String?, //特殊标签
    val profileTitle: String?,//资料标题
    val profileContent: String?,//资料内容
    val city: String,         //地区
    var isBlock: Boolean,     //对方是否屏蔽我
    val faceVerified: Boolean, //true已人脸认证，false未人脸认证
    var isMatched: Boolean,   //是否赠送过卡片
    var canComment: Boolean?, //是否可评论
    val keywords: List<SearchResultKeyWordBean>?, //查询结果关键字
) : NotProguard {
}
