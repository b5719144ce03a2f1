package com.brameria.scar.ui.mine.b.comment.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.comment.bean.MyCommentBean;

import java.util.ArrayList;

/**
 * Response holding one page of the user's comments.
 */
public class CommentResponse extends NetResponse {
	public ArrayList<MyCommentBean> list;
}
