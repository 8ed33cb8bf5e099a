/*
 * Declares an empty class with no fields, methods or base class.
 */
package com.zalrezo.mobileanjian.activity.find;

public class SearchActivity {
}
