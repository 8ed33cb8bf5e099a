/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

public class FindToolBoxScriptInfoBasicFragment {
}
