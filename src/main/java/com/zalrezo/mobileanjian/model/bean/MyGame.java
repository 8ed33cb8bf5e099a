/*
 * Serializable record of a game's name, package name and check state.
 */
package com.zalrezo.mobileanjian.model.bean;

import java.io.Serializable;

public class MyGame implements Serializable {

    public String gameName;
    public String gamePackageName;
    public boolean isCheck;
}
