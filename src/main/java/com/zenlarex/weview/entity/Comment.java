/*
 * Holds one message left under a review: its author, text, the review it belongs to and the user
 * it replies to. The JSON overload reads a server object and the Comment overload merges another
 * Comment, and both keep existing values for a non-positive ID, review ID or time and for blank
 * content. The author and target User objects are updated in place rather than replaced.
 */
package com.zenlarex.weview.entity;

import com.zenlarex.weview.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 留言的实体类
 *
 */
public class Comment implements Serializable
{

        private static final long serialVersionUID = 4L;



        private User user = new User(); // 留言人
        private String content = ""; // 留言内容
        private int ID; // 留言ID
        private User targetUse = new User(); // 留言的目标用户
        private int criticismID; // 该留言所属的视听评论ID
        private int created_at; // 留言时间
        /**
         * Neither update method reads or writes this field; only the setter changes it.
         */
        private int comment_type = 0;

        public int getComment_type() {
            return comment_type;
        }
        public void setComment_type(int comment_type) {
            this.comment_type = comment_type;
        }
        public User getUser() {
                return user;
        }
        public void setUser(User user) {
                this.user = user;
        }
        public String getContent() {
                return content;
        }
        public void setContent(String content) {
                this.content = content;
        }
        public int getID() {
                return ID;
        }
        public void setID(int iD) {
                ID = iD;
        }
        public int getCriticismID() {
                return criticismID;
        }
        public void setCriticismID(int criticismID) {
                this.criticismID = criticismID;
        }
        public User getTargetUse() {
                return targetUse;
        }
        public void setTargetUse(User targetUse) {
                this.targetUse = targetUse;
        }
        public int getCreated_at() {
                return created_at;
        }
        public void setCreated_at(int created_at) {
                this.created_at = created_at;
        }

        /**
         * 解析json赋值
         * @param json
         */
        public void updateComment(JSONObject json)
        {
                if (json != null)
                {
                        int id = json.optInt("id");
                        ID = id > 0 ? id : ID;

                        // The review this message belongs to comes from "works_id".
                        int criticism_id = json.optInt("works_id");
                        criticismID = criticism_id > 0 ? criticism_id : criticismID;

                        int ca = json.optInt("created_at");
                        created_at = ca > 0 ? ca : created_at;

                        // The "user" object may be absent, in which case optJSONObject passes null
                        // to updateUser.
                        JSONObject userJsonObject = json.optJSONObject("user");
                        user.updateUser(userJsonObject);

                        String c = json.optString("content");
                        content = StringUtils.isBlank(c) ? content : c;

                        // The reply target is written without the merge checks used above: a
                        // message with no "reply_to" or "reply_to_ids" sets an empty name and ID 0
                        // on targetUse.
                        targetUse.setFull_name(json.optString("reply_to"));
                        targetUse.setID(json.optInt("reply_to_ids"));
                }
        }



        /**
         * 已经赋值过的，重新赋值
         * @param aNewComment
         */
        public void updateComment(Comment aNewComment)
        {
                if (aNewComment != null)
                {
                        int id = aNewComment.getID();
                        ID = id > 0 ? id : ID;

                        int cid = aNewComment.getCriticismID();
                        criticismID = cid > 0 ? cid : criticismID;

                        int ca = aNewComment.getCreated_at();
                        created_at = ca > 0 ? ca : created_at;

                        // The source's User objects are merged into this Comment's own instances
                        // through updateUser, so this Comment keeps its own user and targetUse
                        // rather than sharing the source's.
                        user.updateUser(aNewComment.getUser());

                        String c = aNewComment.getContent();
                        content = StringUtils.isBlank(c) ? content : c;

                        targetUse.updateUser(aNewComment.getTargetUse());
                }
        }

}
