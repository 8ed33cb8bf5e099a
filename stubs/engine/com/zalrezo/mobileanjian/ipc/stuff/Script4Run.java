package com.zalrezo.mobileanjian.ipc.stuff;

/**
 * Stand-in (stubs/engine) for the script engine's run request: the files of the script MqAgent.runScript
 * runs next. MQCompiler fills one after each successful compile; .mqe runs set it through
 * MqAgent.setScript4Run.
 */
public class Script4Run {

    public String atcPath;   // 编译后的脚本 <base>(<id>).atc，运行的就是它

    public String uiCfgPath; // 脚本界面配置 <cacheDir>/<id>（替身引擎的脚本没有界面变量，只记录）

    public String lcPath;    // 脚本源文件 <base>(<id>).mq
}
