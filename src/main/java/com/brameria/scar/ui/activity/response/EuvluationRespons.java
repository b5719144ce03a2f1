/*
 * Rating response: the score summary is in user, and list holds EvaluationListBean comments, the
 * row type SeeEvaluationAdapter binds.
 */
package com.brameria.scar.ui.activity.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.activity.bean.EvaluationBean;
import com.brameria.scar.ui.activity.bean.EvaluationListBean;

import java.util.ArrayList;

/**
 *商品评分
 *
 */
public class EuvluationRespons extends NetResponse{
	public EvaluationBean user;//评分情况 
	public ArrayList<EvaluationListBean> list;//评论列表
}
