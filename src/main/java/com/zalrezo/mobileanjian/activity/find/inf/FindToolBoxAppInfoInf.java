/*
 * Declares no fields, constructors or methods, so it holds nothing to call.
 */
package com.zalrezo.mobileanjian.activity.find.inf;

public class FindToolBoxAppInfoInf {

}
