/*
 * Serializable wrapper around a single package name string.
 */
package com.zalrezo.mobileanjian.model.bean;

import java.io.Serializable;

public class PackageName implements Serializable {

    public String packageName;
}
