/*
 * Stand-in for Umeng update's dialog button callback (com.umeng.update, not served by any
 * registry): told which button of the update dialog was pressed.
 */
package com.umeng.update;

/**
 * Single callback taking the pressed button's status code.
 */
public interface UmengDialogButtonListener {

    void onClick(int status);
}
