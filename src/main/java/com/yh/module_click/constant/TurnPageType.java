package com.yh.module_click.constant;

/**
 * UP and UP_VIDEO both slide upward but must remain separate values.
 */
public interface TurnPageType {
    // 翻页方向类型注解
    @interface Type {}

    // 向左滑动翻页
    int LEFT = 0;

    // 向上滑动翻页
    int UP = 1;

    // 向右滑动翻页
    int RIGHT = 2;

    // 向上滑动翻页，主要用于视频翻页
    int UP_VIDEO = 3;
}
