/*
 * Wraps a script path; two instances are equal when their scriptPath strings match.
 */
package com.zalrezo.mobileanjian.model.bean;

public class FirstApp
{
    public String scriptPath;

    @Override
    public boolean equals(Object obj)
    {
        FirstApp app = (FirstApp) obj;
        return this.scriptPath.equals(app.scriptPath);
    }
}
