/*
 * Checks RootUtil.isRoot against a shell su written into the single PATH folder: exit 1 must read
 * as not rooted, exit 0 as rooted. removeSu deletes the file after each test so later tests see a
 * phone without su.
 */
package com.zalrezo.mobileanjian.connection.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * RootUtil (FIRST_MEET's rooted flag, PackageUtil.isRoot) asks su. The test phone's PATH (surefire) is one
 * folder without su; here a su is put there that reads what it is sent, as a root manager's su waits for
 * the user's answer, and then exits as that answer says.
 */
public class RootUtilTest {

    private File mSu;

    @Before
    public void phonesPath() {
        String path = System.getenv("PATH");
        // Fails at once unless PATH ends in device-bin, so su is only ever written into that
        // folder.
        assertTrue("runs on the test phone's PATH only (surefire)", path != null && path.endsWith("device-bin"));
        mSu = new File(path, "su");
    }

    @After
    public void removeSu() {
        if (mSu != null) {
            mSu.delete();
        }
    }

    @Test
    public void rootOnlyWhenSuGrantsIt() throws IOException {
        installSu(1);
        assertFalse("su denied the app", RootUtil.isRoot());

        installSu(0);
        assertTrue("su granted", RootUtil.isRoot());
    }

    private void installSu(int exitCode) throws IOException {
        mSu.getParentFile().mkdirs();
        // The script waits for one input line, so isRoot must write to su's input before the exit
        // code counts.
        Files.write(mSu.toPath(), ("#!/bin/sh\nread line\nexit " + exitCode + "\n").getBytes(StandardCharsets.UTF_8));
        assertTrue(mSu.setExecutable(true));
    }
}
