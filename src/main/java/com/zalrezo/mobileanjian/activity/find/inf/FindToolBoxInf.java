/*
 * Declares no members of its own; it only inherits the FindBasicInf load-result callbacks.
 */
package com.zalrezo.mobileanjian.activity.find.inf;

public interface FindToolBoxInf extends FindBasicInf {

}
