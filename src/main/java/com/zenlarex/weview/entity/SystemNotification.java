/*
 * Serializable model for a system notice, filled by update from server JSON.
 */
package com.zenlarex.weview.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A system notice: title and text, and when.
 */
public class SystemNotification implements Serializable {

    private int id = 0;
    private int created_at = 0;
    private String title = "";
    private String content = "";

    public int getID() {
        return id;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void update(JSONObject json) {
        // id and created_at change only when the JSON value is positive.
        int ID = json.optInt("id");
        id = ID > 0 ? ID : id;
        int ca = json.optInt("created_at");
        created_at = ca > 0 ? ca : created_at;
        // title and content are replaced on every call, and absent keys give empty strings.
        title = json.optString("title");
        content = json.optString("content");
    }
}
