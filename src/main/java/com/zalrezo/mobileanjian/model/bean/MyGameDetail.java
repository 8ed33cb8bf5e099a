/*
 * Serializable entry with a name, time text, game package and check flag.
 */
package com.zalrezo.mobileanjian.model.bean;

import java.io.Serializable;

public class MyGameDetail  implements Serializable {

    public String name;
    public String time;
    public String gamePackageName;
    public boolean isCheck;

}
