/*
 * Holds one user in an invite list, with whether they are invited and their invitation details,
 * filled by update from a flat JSON object.
 */
package com.zenlarex.weview.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class InviteCriticism implements Serializable{

        private int id = 0;
        private User user = new User();
        private boolean isInvited = false;
        private InviteInfo inviteInfo = new InviteInfo();

        public int getID() {
                return id;
        }
        public InviteInfo getInviteInfo() {
                return inviteInfo;
        }
        public void setInviteInfo(InviteInfo inviteInfo) {
                this.inviteInfo = inviteInfo;
        }
        public void setID(int id) {
                this.id = id;
        }
        public User getUser() {
                return user;
        }
        public void setUser(User user) {
                this.user = user;
        }
        public boolean getIsInvited() {
                return isInvited;
        }
        public void setIsInvited(boolean isInvited) {
                this.isInvited = isInvited;
        }


        public void update(JSONObject json) {
                if (json != null) {
                        int ID = json.optInt("id");
                        id = ID > 0 ? ID : id;

                        user.updateUser(json);

                        // optBoolean returns false for a missing key, so every update overwrites
                        // isInvited, clearing it when the key is absent.
                        isInvited = json.optBoolean("is_invited");

                        // optJSONObject gives null when "invite" is absent, and that value is
                        // passed to InviteInfo.update as is.
                        inviteInfo.update(json.optJSONObject("invite"));

                }
        }


}
