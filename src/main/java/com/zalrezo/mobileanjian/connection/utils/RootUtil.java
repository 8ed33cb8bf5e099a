/*
 * Reports whether the device appears rooted. It first looks for a su binary in each PATH directory
 * and lists every one it finds through /system/bin/sh using run. It treats a setuid owner
 * permission ("-rws") in that output as root. Otherwise it falls back to execSuCmd, which starts
 * su and reports whether su exits with status 0.
 */
package com.zalrezo.mobileanjian.connection.utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootUtil {

    private static final String TAG = "ROOT_UTIL";

    public static boolean isRoot() {
        String sys = System.getenv("PATH");
        ArrayList<String> commands = new ArrayList<>();
        // Throws NullPointerException when the PATH variable is unset, because getenv then returns
        // null.
        String[] path = sys.split(":");
        for (int i = 0; i < path.length; i++) {
            String filePathName = path[i] + File.separator + "su";
            if (new File(filePathName).exists()) {
                String commod = "ls -l " + filePathName;
                commands.add(commod);
            }
        }
        // When no su file exists, commands is empty and the shell receives only exit, so the
        // output is empty and the check moves on to execSuCmd.
        ArrayList<String> res = run("/system/bin/sh", commands);
        String response = "";
        for (int i = 0; i < res.size(); i++)
            response += res.get(i);

        // ls -l prints the mode first, so "-rws" marks a regular file whose owner execute bit is
        // setuid.
        if (response.contains("-rws"))
            return true;
        else
            return execSuCmd();
    }

    private static boolean execSuCmd() {
        Process process = null;
        DataOutputStream os = null;
        boolean rootStatus = false;

        try {
            // exec throws when no su binary can be started, which yields false; su exits with 0
            // only when root is granted.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            // Sending exit makes su finish at once instead of waiting for input, so waitFor can
            // return.
            os.writeBytes("exit\n");
            os.flush();

            rootStatus = process.waitFor() == 0;
        } catch (Exception e) {
            rootStatus = false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
            }
        }

        return rootStatus;
    }

    private static ArrayList<String> run(String shell, ArrayList<String> commands) {
        String line;
        BufferedOutputStream shellInput;
        BufferedReader shellOutput;
        ArrayList<String> output = new ArrayList<>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(shell);
            shellInput = new BufferedOutputStream(process.getOutputStream());
            shellOutput = new BufferedReader(new InputStreamReader(process.getInputStream()));

            for (String command : commands) {
                // Appending 2>&1 merges each command's errors into stdout, so they also show up in
                // the returned lines.
                shellInput.write((command + " 2>&1\n").getBytes());
            }
            // Without exit the shell would keep waiting for input, and readLine would never see
            // end of stream.
            shellInput.write("exit\n".getBytes());
            shellInput.flush();

            while ((line = shellOutput.readLine()) != null) {
                output.add(line);
            }
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return output;
    }
}
