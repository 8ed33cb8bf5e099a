/*
 * Contract for floating views that can add and remove themselves.
 */
package com.zalrezo.mobileanjian.view.floatview.inf;

public interface IFloat {
	// 悬浮窗添加和移除接口
	public void addFloat();

	public void removeFloat();
}
