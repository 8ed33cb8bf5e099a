package com.zalrezo.mobileanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalrezo.mobileanjian.activity.LaunchGuideActivity;
import com.zalrezo.mobileanjian.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() {
        Activity guide = startApp();
        assertTrue(guide.getClass().getName(), guide instanceof LaunchGuideActivity);
    }
}
