/*
 * Three argument-free callbacks, one for each choice about a name conflict.
 */
package com.zalrezo.mobileanjian.inf;

/**
 * 上传/下载脚本时同名脚本的处理：覆盖、跳过或关闭
 */
public interface IScriptUpOrDown {
    public void overlay();

    public void skip();

    public void cancle();
}
