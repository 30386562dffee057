// Stand-in for the status/navigation bar library's enum BarHide (which system bars to hide).
package com.gyf.barlibrary;

public enum BarHide {
    /** 隐藏状态栏和导航栏 */
    FLAG_HIDE_BAR
}
