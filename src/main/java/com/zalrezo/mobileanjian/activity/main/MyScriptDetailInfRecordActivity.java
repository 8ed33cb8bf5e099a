/*
 * Declares an empty public class with no fields, methods or base type.
 */
package com.zalrezo.mobileanjian.activity.main;

public class MyScriptDetailInfRecordActivity {
}
