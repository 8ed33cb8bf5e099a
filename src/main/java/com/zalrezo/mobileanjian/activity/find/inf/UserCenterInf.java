package com.zalrezo.mobileanjian.activity.find.inf;

/**
 * User center view that is handed the download and favorite totals to show.
 */
public interface UserCenterInf {

    /**
     * 更新脚本总数
     *
     * @param size
     */
    void updateLoacalDownloadToolCount(int size);

    /**
     * 更新收藏总数
     *
     * @param size
     */
    void updateFavoriteCount(int size);

}
