/*
 * Holds one message notice about a review: the message ID and time, the review parsed from
 * "article", and the title of that review's work.
 */
package com.zenlarex.weview.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class MsgComment implements Serializable{

    private static final long serialVersionUID = 15L;

    private static String TAG = "MsgComment";

    private Criticism criticism = new Criticism();
    private String title = ""; // 该视听评论title
    private int created_at = 0;  // 留言时间
    private int msgID = 0; // 该条留言ID
    private boolean isShowDetail = false;

    public boolean getIsShowDetail() {
        return isShowDetail;
    }
    public void setIsShowDetail(boolean isShowDetail) {
        this.isShowDetail = isShowDetail;
    }
    public int getMsgID() {
        return msgID;
    }
    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }
    public int getCreated_at() {
        return created_at;
    }
    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }
    public Criticism getCriticism() {
        return criticism;
    }
    public void setCriticism(Criticism criticism) {
        this.criticism = criticism;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void update(JSONObject json) {

        int Id = json.optInt("id");
        msgID = Id > 0 ? Id : msgID;
        int ca = json.optInt("created_at");
        created_at = ca > 0 ? ca : created_at;
        criticism.updateCriticism(json.optJSONObject("article"));
        // A missing "article" object makes optJSONObject return null here, and the chained call
        // then throws NullPointerException; json itself must also be non-null.
        JSONObject workJson = json.optJSONObject("article").optJSONObject("work");
        if(workJson != null)
        {
            // Unlike the other fields, title is overwritten without a blank check, so a work
            // without "title" sets it to an empty string.
            title = workJson.optString("title");
        }


    }

}
