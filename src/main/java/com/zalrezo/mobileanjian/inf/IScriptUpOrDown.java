package com.zalrezo.mobileanjian.inf;

/**
 * 上传/下载脚本时同名脚本的处理：覆盖或跳过
 */
public interface IScriptUpOrDown {
    public void overlay();

    public void skip();
}
