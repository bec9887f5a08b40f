/*
 * Timing constants for gesture slides and manga and video page turns; the manga total of 300000
 * equals fifty manga intervals of 6000.
 */
package com.yh.module_click.constant;

public interface TurnPageTime {
    /**
     * 手势滑动持续时间
     */
    long SLIDE_TIME = 500L;

    /**
     * 漫画翻页间隔时间
     */
    long MANGA_INTERVAL_TIME = 6000L;

    /**
     * 漫画总阅读时间
     */
    long MANGA_TOTAL_TIME = 300000L;

    /**
     * 视频翻页间隔时间
     */
    long VIDEO_INTERVAL_TIME = 4000L;
}
