/*
 * Holds a request code, fixed when the object is built, together with a settable message, code,
 * level and enabled flag.
 */
package com.zenlarex.weview.jpush;

public class PushInfo {

    private String message;
    private int code;
    private int level;
    private boolean enabled;

    /**
     * Set only in the constructor and has no setter, so it stays the same for the object's whole
     * lifetime.
     */
    private int requestCode;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    /**
     * There is no no-argument constructor, so every instance needs a request code; message starts
     * null, the numbers 0 and enabled false.
     */
    public PushInfo(int requestCode){
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
