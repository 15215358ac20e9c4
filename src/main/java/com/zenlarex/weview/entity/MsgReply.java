/*
 * Holds one reply message, made of a Comment, a Criticism, a title, an id, a creation time and a
 * flag for showing details, and fills these from a JSON message through update. update keeps the
 * current id and created_at when the JSON value is missing or not positive. It passes the
 * "comment" object to Comment.updateComment, then copies that comment's criticism ID into the
 * Criticism, so the comment must be refreshed first. The title is taken from comment.work.title
 * only when that object exists.
 */
package com.zenlarex.weview.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class MsgReply implements Serializable {
    private static final long serialVersionUID = 15L;

    private static String TAG = "MsgComment";
    private Comment comment;

    private Criticism criticism;
    private String title;
    private boolean isShowDetail;
    /**
     * Creates a non-null Comment and Criticism so that update can call into them without null
     * checks; the title starts empty and the numbers start at zero.
     */
    public MsgReply(){
        criticism = new Criticism();
        title = "";
        created_at = 0;
        msgID = 0;
        isShowDetail = false;
        comment = new Comment();
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public boolean getIsShowDetail(){
        return isShowDetail;
    }

    public void setIsShowDetail(boolean isShowDetail){
        this.isShowDetail = isShowDetail;
    }
    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    private int msgID;
    private int created_at;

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

    /**
     * optInt returns 0 for a missing key, so a missing, zero or negative value leaves the field as
     * it is; for example, {"id":0} keeps an existing msgID of 42.
     */
    public void update(JSONObject message) {
        int id = message.optInt("id");
        if (id > 0) {
            msgID = id;
        }
        int created = message.optInt("created_at");
        if (created > 0) {
            created_at = created;
        }
        JSONObject commentObj = message.optJSONObject("comment");
        comment.updateComment(commentObj);
        // This must come after updateComment so that getCriticismID reads the value just parsed,
        // not the previous comment's.
        criticism.setID(comment.getCriticismID());
        JSONObject critJson = message.optJSONObject("comment").optJSONObject("work");
        // Without a "work" object the previous title is kept.
        if(null != critJson){
            title = critJson.optString("title");
        }


    }
}
