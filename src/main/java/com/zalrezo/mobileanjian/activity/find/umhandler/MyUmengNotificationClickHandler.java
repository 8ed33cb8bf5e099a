/*
 * Routes taps on custom push notifications. The message's custom JSON is parsed into a UMBean, and
 * its type selects the screen to open. For the screen it opens, a minimal list bean is built
 * holding only the ID, plus the title where that screen needs one.
 */
package com.zalrezo.mobileanjian.activity.find.umhandler;

import android.content.Context;

import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.model.bean.UMBean;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class MyUmengNotificationClickHandler extends UmengNotificationClickHandler {

	@Override
	public void dealWithCustomAction(Context context, UMessage uMessage) {
		String customJson = uMessage.custom;
		UMBean umBean = GsonExUtil.parsData(customJson, UMBean.class);
		// Types 1 and 2 both open the main activity with the whole bean; any type outside 1 to 5
		// does nothing.
		int type = umBean.getType();
		switch (type) {
		case 1:// 回复我的帖子
			IntentUtil.toMainActivityFromUM(context, umBean);
			break;
		case 2:// 回复我的评论
			IntentUtil.toMainActivityFromUM(context, umBean);
			break;
		case 3:// 进入帖子
			// Only the post ID is set; the subject screen receives nothing else about the post.
			BBSList bbsList = new BBSList();
			bbsList.setBBSID(umBean.getID());
			IntentUtil.toFindCommunitySubjectActivityFromUM(context, bbsList);
			break;
		case 4:// 进入应用
			// Title and game ID are copied, which is all the app-info screen gets from the
			// notification.
			RecommendList recommendList = new RecommendList();
			recommendList.setTitle(umBean.getTitleName());
			recommendList.setGameID(umBean.getID());
			IntentUtil.toFindToolBoxAppInfoActivityFromUM(context, recommendList);
			break;
		case 5:// 进入脚本
			ScriptList scriptList = new ScriptList();
			scriptList.setScriptID(umBean.getID());
			scriptList.setScriptName(umBean.getTitleName());
			IntentUtil.toFindToolBoxScriptInfoActivityFromUM(context, scriptList);
			break;
		}
	}
}
