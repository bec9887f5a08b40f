/*
 * Integer codes selecting which view areas to inspect: all, important, or text-containing.
 */
package com.yh.module_click.constant;

public interface ViewAreaType {
    /**
     * 查看所有区域
     */
    int ALL = 0;

    /**
     * 查看重要区域
     */
    int IMPORTANT = 1;

    /**
     * 查看包含文本的区域
     */
    int CONTAIN_TEXT = 2;
}
