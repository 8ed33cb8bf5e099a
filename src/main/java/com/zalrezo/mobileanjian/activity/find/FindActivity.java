/*
 * Empty screen whose behaviour all comes from the base activity.
 */
package com.zalrezo.mobileanjian.activity.find;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;

public class FindActivity extends AJJLBasicActivity {
}
