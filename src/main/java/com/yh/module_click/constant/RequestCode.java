/*
 * Defines the request code, zero, used when requesting that system notifications be opened.
 */
package com.yh.module_click.constant;

public interface RequestCode {
    /**
     * 请求打开系统通知
     */
    int NOTIFICATION = 0x0;
}
