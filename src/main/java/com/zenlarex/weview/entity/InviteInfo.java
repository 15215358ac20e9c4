/*
 * Serializable model filled from an invite JSON object. update keeps the previous id unless the
 * JSON has a positive one, and it passes the nested user and work objects to their own update
 * methods.
 */
package com.zenlarex.weview.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The invitation inside an invite message: who invited, and to which work.
 */
public class InviteInfo implements Serializable {

    private int id = 0;
    /**
     * Created at construction, so the getters return a non-null object even before update runs.
     */
    private User user = new User();
    private Album album = new Album();

    public int getID() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public Album getAlbum() {
        return album;
    }

    // "invite" is absent on invite candidates, so a null json leaves the defaults.
    public void update(JSONObject json) {
        if (json != null) {
            int ID = json.optInt("id");
            id = ID > 0 ? ID : id;
            user.updateUser(json.optJSONObject("user"));
            album.updateAlbum(json.optJSONObject("work"));
        }
    }
}
