package com.zalrezo.mobileanjian.activity.find;

/**
 * 游戏详情界面
 */
public class GameDetailsActivity {
}
